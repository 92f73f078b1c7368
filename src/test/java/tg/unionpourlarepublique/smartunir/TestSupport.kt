/*
 * Shared helpers for the screen tests, built on waitUntil's loop of running due main-looper tasks
 * and sleeping in real time: await and sweet poll state set by callbacks, settle waits a set time,
 * and open wraps a full activity lifecycle around one settle.
 */
package tg.unionpourlarepublique.smartunir

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the main looper, moving its clock on with real time, until the condition holds; Room and
 * Retrofit answer on other threads.
 */
fun waitUntil(condition: () -> Boolean) {
    // Ten seconds of real time, a limit that every await, settle and sweet shares.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs tasks due in the next 20 ms of looper time, so delayed posts fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** The first value of this LiveData that passes the check. */
fun <T> LiveData<T>.await(accept: (T) -> Boolean = { true }): T {
    var value: T? = null
    val observer = Observer<T> { value = it }
    // There is no lifecycle owner here, so the observer is removed by hand below, also on timeout.
    observeForever(observer)
    try {
        waitUntil { value?.let(accept) ?: false }
        return value!!
    } finally {
        removeObserver(observer)
    }
}

/** Lets pending callbacks of the app's requests and queries run for a moment. */
fun settle(millis: Long = 500) {
    val end = System.currentTimeMillis() + millis
    // Over ten seconds this throws, because waitUntil's deadline comes first: settle(3000) works,
    // but settle(12000) fails.
    waitUntil { System.currentTimeMillis() >= end }
}

/** Opens a screen as the system would, lets its requests answer, then closes it. */
fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(), use: (T) -> Unit = {}) {
    val controller = Robolectric.buildActivity(screen, intent.setClass(Api.app, screen)).setup()
    try {
        settle()
        use(controller.get())
    } finally {
        // Runs even when use throws, so a failed check still tears the screen down.
        controller.pause().stop().destroy()
    }
}

/** Pulls the list down, as the user's gesture does: the spinner turns and the listener runs. */
fun pull(swipe: SwipeRefreshLayout) {
    // Setting this alone does not call the listener, so the private field is read and called
    // directly.
    swipe.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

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
    // Only the latest dialog counts; an older one beneath it does not satisfy the wait.
    waitUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.let { it.alertType == type && it.isShowing } ?: false }
    return ShadowDialog.getLatestDialog() as SweetAlertDialog
}
