/*
 * Plays one video whose address arrives in the launching intent under the "movie" extra. onCreate
 * resolves the views into the lateinit fields and hands the parsed Uri to the VideoView. It then
 * attaches a MediaController anchored to the video and starts playback at once. When playback
 * completes, the controller is shown again for 9000 ms. The toolbar's navigation arrow finishes
 * the activity.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tg.unionpourlarepublique.smartunir.R

class MovieDetailsActivity : AppCompatActivity() {
    /**
     * These lateinit views are assigned in onCreate, and reading one before that throws.
     */
    private lateinit var myMovie: VideoView
    private lateinit var videoFrame: RelativeLayout
    private lateinit var  playButton: ImageButton
    private lateinit var pauseButton: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Non-null here because setSupportActionBar was called on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                finish()
            }


        // Get the Intent that started this activity and extract the string
        // The launching intent must carry extras with a "movie" entry, or the double-bang throws
        // here.
        val extras: Bundle = intent.extras!!
        val myMovieUrl: Any = extras.get("movie")!!
        // Calling toString lets the extra be a String or a Uri alike, since both yield the address
        // text to parse.
        val videoUri = Uri.parse(myMovieUrl.toString())

        //Initialisation des variables
         myMovie = findViewById(R.id.post_video_vv)
         videoFrame = findViewById(R.id.video_relativeLayout)
         playButton = findViewById(R.id.post_video_play_button)
         pauseButton = findViewById(R.id.post_video_button)

        myMovie.setVideoURI(videoUri)
        myMovie.requestFocus()
        // Hidden because playback starts right away below.
        playButton.visibility = View.GONE

        //initilisation d'une instance of MediaController
        val myMediaController = MediaController(this)
        myMediaController.setAnchorView(myMovie)
        myMovie.setMediaController(myMediaController)
        myMovie.start()

        myMovie.setOnCompletionListener(object : MediaPlayer.OnCompletionListener{
            override fun onCompletion(player: MediaPlayer?) {
                // 9000 ms keeps the controls on screen for nine seconds after the video ends,
                // giving the user a chance to replay or seek.
                myMediaController.show(9000)
            }
        })
    }

}
