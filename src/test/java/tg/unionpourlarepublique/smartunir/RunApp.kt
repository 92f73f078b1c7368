/*
 * Runs in Robolectric: the splash is built and resumed, the intent it started is read from its
 * shadow, and the activity that intent names is built with it. Native graphics mode makes drawing
 * the decor view give real pixels, and the qualifiers fix that view's size.
 */
package tg.unionpourlarepublique.smartunir

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tg.unionpourlarepublique.smartunir.activities.SplashActivity
import java.io.File

/**
 * Starts the app as its host does (README): launches the launcher activity against the API at
 * smartunir.api.url, opens the screen it sends to, saves a screenshot in target/screen.png and
 * prints the texts shown. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
class RunApp {
    @Test
    fun start() {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // Null if the splash started nothing during setup, and the next line then throws.
        val next = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Three seconds of real time, pumping the main looper, before the screen is captured.
        settle(3000)
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG ignores the quality value, and the target folder must already exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.simpleName} (target/screen.png)")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // A hidden or gone view skips its whole subtree; the rest print depth-first.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
