/*
 * Lets a confirmed member create a public forum from a name and a description, with a gallery
 * picker that previews an image in the round icon view. onCreate wires the views: the signed-in
 * user arrives asynchronously from UserViewModel's LiveData into currentUser, the description
 * field drives a live character counter, and the create button copies the form into name and
 * description before calling createForum. createForum shows a blocking progress dialog, submits
 * through ForumViewModel and answers the RetrofitListener callbacks with success, error or retry
 * dialogs. The picked image is only decoded and displayed; submitForum is never given it.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.ProgressHelper
import cn.pedant.SweetAlert.SweetAlertDialog

import de.hdodenhof.circleimageview.CircleImageView

import `in`.mayanknagwanshi.imagepicker.imageCompression.ImageCompressionListener
import `in`.mayanknagwanshi.imagepicker.imagePicker.ImagePicker

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Forum
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ForumViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

/**
 * Holds the form state between the click handler and createForum, so createForum must only run
 * after name, description and currentUser have been filled in.
 */
class CreateForumActivity : AppCompatActivity() {

    private lateinit var pDialog: SweetAlertDialog

    lateinit var forumName : EditText

    lateinit var forumDescription : EditText

    private lateinit var counter : TextView

    private lateinit var icon : CircleImageView

    private lateinit var userViewModel: UserViewModel

    private lateinit var imagePicker: ImagePicker

    private var image : String = ""

    /**
     * Assigned only in onActivityResult when the picker returns a path; reading it before any pick
     * throws because it is lateinit.
     */
    private lateinit var selectedImage : Bitmap

    private lateinit var user : SharedPreferences

        /**
         * Null until the observer registered in onCreate delivers a user, so an early tap on the
         * create button is refused by the profile check.
         */
        var currentUser: User? = null

        /**
         * Snapshots of the text fields taken at click time; createForum unwraps both with !!,
         * which holds because it is only reached after they are set.
         */
        var name : String? = null

        var description : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_forum)

        val toolbar : Toolbar = findViewById(R.id.forum_toolbar)

            setSupportActionBar(toolbar)

        // The toolbar was just installed as the action bar, so the !! cannot fail here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed;
        // a null emission clears currentUser again.
        userViewModel.findCurrentUser().observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                currentUser = user

                if (user != null) {
                        currentUser = user
                }
            }

        })

        // Inittialisation de ImagePicker
        imagePicker = ImagePicker()
        image = ""

        user = getSharedPreferences("USER", Context.MODE_PRIVATE)

        // Inittialisation des variables
         forumName = findViewById(R.id.forum_name)


         forumDescription = findViewById(R.id.forum_description)


         counter = findViewById(R.id.forum_description_caracter_count) 


         icon = findViewById(R.id.forum_icon)


        // Starts at zero because the description field is read once at creation and the watcher
        // only fires on later edits.
        counter.text = "0/480"

            // Compteur du nombre de caractères
            forumDescription.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reads the field rather than s; both hold the same text here. Typing the
                    // 479th character shows "479/480" in yellow.
                    val ctlength = (forumDescription.getText().toString().length)
                    counter.text = "${ctlength}/480"
                    // Only an exact length of 480 turns the counter red and shows the toast; any
                    // other length, including longer text, resets it to yellow.
                    if (ctlength == 480) {
                        counter.setTextColor(Color.RED)
                            Toast.makeText(this@CreateForumActivity, "Text maximum atteind", Toast.LENGTH_SHORT).show()
                    } else {
                        counter.setTextColor(Color.YELLOW)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }
            })

            // Validation only tests for non-empty text, so a name of two spaces passes and is
            // submitted as is.
            findViewById<Button>(R.id.create_forum).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Vérifie si le formulaire est remplis
                    if (forumName.text.toString().length > 0 && forumDescription.text.toString().length > 0) {
                        name = forumName.text.toString()
                        description = forumDescription.text.toString()

                        // A user not yet delivered by the observer, or one without a profile, is
                        // refused like any other profile. The profile match ignores case.
                        if(currentUser?.userProfile.equals("MEMBER_CONFIRMED", ignoreCase = true)  ) {
                            createForum()
                        } else {
                            // Refusal is final: confirming the dialog closes the activity rather
                            // than returning to the form.
                            SweetAlertDialog(this@CreateForumActivity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText("Vous devez être un membre confirmé pour pouvoir créer un forum.")
                            .setConfirmText("OK")
                            .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog: SweetAlertDialog) {
                                sDialog.dismissWithAnimation()
                                finish()
                            }
                                })
                            .show()
                        }

                       } else {
                        // Reached when either field is empty; nothing is stored or submitted.
                        Toast.makeText(this@CreateForumActivity, "Erreur !", Toast.LENGTH_SHORT).show()
                    }
                }
            })
            // Gallery only, camera off and no compression, so the returned path points to the
            // chosen file itself.
            findViewById<ImageView>(R.id.edit_forum_picture).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Vers la gallerie
                    imagePicker.withActivity(this@CreateForumActivity)
                            .chooseFromGallery(true)
                            .chooseFromCamera(false)
                            .withCompression(false)
                            .start()
                }
            })
    }

    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The listener registered here is attached to the picker instance kept in the imagePicker
        // field.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            imagePicker.addOnCompressListener(object : ImageCompressionListener {
                override fun onStart() {}
                override fun onCompressed(filePath: String) {
                    BitmapFactory.decodeFile(filePath)
                }
            })
        }
        // Runs for every result, whatever the request code or result status; a null path leaves
        // the current icon unchanged.
        val img = imagePicker.getImageFilePath(data)
        if (img != null) {
            // Decodes the full-size file into memory before showing it; no scaling happens on this
            // path.
            selectedImage = BitmapFactory.decodeFile(img)
            icon.setImageBitmap(selectedImage)
        }
        // Calls the superclass last so the preview is already updated when any further handling
        // runs.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Must be called after the click handler's checks, since it unwraps currentUser, its userId,
     * name and description with !!, and any of them being null throws.
     */
    fun createForum() {

        // A new progress dialog is built on every call, including retries, replacing the earlier
        // reference in pDialog.
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        val pDialogHelper: ProgressHelper = pDialog.getProgressHelper()
        pDialogHelper.setBarColor(Color.parseColor("#434449"))
        pDialog.setTitleText(getString(R.string.wait))
        // Non-cancellable so the user cannot leave the form while the request is in flight; only
        // the callbacks dismiss it.
        pDialog.setCancelable(false)
        pDialog.show()
        // ViewModelProvider returns the same ForumViewModel for this activity on each call, and
        // the forum type is always public.
        ViewModelProvider(this).get(ForumViewModel::class.java).submitForum(currentUser!!.userId!!, name!!, Forum.TYPE_PUBLIC, description!!)
            .observe(object : RetrofitListener() {
                override fun onSuccess(responseStatus: Int, message: String) {
                    pDialog.dismissWithAnimation()
                    // Status 200 shows the server message and closes the activity on confirm; 400
                    // shows it as an error and keeps the form; any other status only dismisses the
                    // progress dialog.
                    if (responseStatus == 200)
                        SweetAlertDialog(this@CreateForumActivity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(message)
                            .setConfirmText("OK")
                            .setConfirmClickListener { sDialog ->
                                sDialog.dismissWithAnimation()
                                finish()
                            }
                            .show()
                    else if (responseStatus == 400)
                        SweetAlertDialog(this@CreateForumActivity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(message)
                            .setConfirmText("OK")
                            .show()
                }

                // Treated as a connectivity problem: the retry button resubmits the same stored
                // name and description.
                override fun onFailure() {
                    pDialog.dismissWithAnimation()
                    val alertDialog = SweetAlertDialog(this@CreateForumActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.internet_not_available))
                        .setConfirmText(getString(R.string.retry))
                        .setConfirmClickListener { sDialog ->
                            sDialog.dismissWithAnimation()
                            // Recursion is bounded by the user, since each retry waits for another
                            // tap on the dialog.
                            createForum()
                        }
                        .setCancelText(getString(R.string.cancel_button))
                    // Made non-cancellable so the only exits are retry or the explicit cancel
                    // button.
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                }
            })
    }

}
