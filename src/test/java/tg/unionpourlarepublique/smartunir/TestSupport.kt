package tg.unionpourlarepublique.smartunir

import android.os.Looper
import androidx.lifecycle.LiveData
import java.time.Duration
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, moving its clock on with real time, until the condition holds; Room and
 * Retrofit answer on other threads.
 */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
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
    waitUntil { System.currentTimeMillis() >= end }
}
