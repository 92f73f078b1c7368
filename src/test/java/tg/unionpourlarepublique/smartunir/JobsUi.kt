package tg.unionpourlarepublique.smartunir

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the user sees: texts on screen, the dialog on top, delayed taps. */
object JobsUi {
    /** The descendant view (or this one) showing exactly this text, if any. */
    fun find(view: View?, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The row of a list (direct child of [list]) that shows the text. */
    fun row(list: ViewGroup, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { find(it, text) != null }

    /** The SweetAlertDialog currently on top, once it is of this type. */
    fun sweet(type: Int): SweetAlertDialog {
        waitUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.let { it.alertType == type && it.isShowing } ?: false }
        return ShadowDialog.getLatestDialog() as SweetAlertDialog
    }

    /** Runs what the app posted with a delay (e.g. Handler().postDelayed 100 ms). */
    fun later(millis: Long = 150) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
