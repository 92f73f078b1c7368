/*
 * Context and interface extensions for checking network reachability, keeping a first-launch flag
 * in a private preferences file, sharing the app through a chooser, reading a raw resource as
 * text, and toggling a progress bar.
 */
package tg.unionpourlarepublique.smartunir.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.widget.Toast
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

private const val IS_FIRST_TIME_LAUNCH = "IS_FIRST_TIME_LAUNCH"
private const val PREF_VEGAS = "PREF_VEGAS"

/**
 * From API 23 it checks the active network's capabilities for Wi-Fi, cellular or ethernet
 * transport; older versions check the type of the active network info. Either path returns false
 * when there is no connectivity manager or no active network.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager?.activeNetwork
        val networkCapabilities =
            connectivityManager?.getNetworkCapabilities(network)
        networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    } else {
        var result = false
        if (connectivityManager != null) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null)
                result = activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                        activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
        }
        return result
    }
}

/**
 * Defaults to true while the flag has never been written, so a fresh install reports a first
 * launch.
 */
fun Context.isFirstTimeLaunch() = getSharedPreferences(PREF_VEGAS, Context.MODE_PRIVATE).getBoolean(
    IS_FIRST_TIME_LAUNCH, true
)

/**
 * Called with no argument it stores false; apply writes in the background and does not wait for
 * the write to finish.
 */
fun Context.setFirstTimeLaunch(value: Boolean = false) =
    getSharedPreferences(PREF_VEGAS, Context.MODE_PRIVATE).edit().putBoolean(
        IS_FIRST_TIME_LAUNCH,
        value
    ).apply()

/**
 * Clears the whole preferences file, the launch flag included, so isFirstTimeLaunch returns true
 * again afterwards.
 */
fun Context.clearSharePreferences() =
    getSharedPreferences(PREF_VEGAS, Context.MODE_PRIVATE).edit().clear().apply()

fun Context.shareApp() {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(
        Intent.EXTRA_TEXT, App.SHARE_CONTENT
    )
    sendIntent.type = "text/plain"

    // The chooser has no title, and the toast below is shown right away rather than after the user
    // actually shares.
    startActivity(Intent.createChooser(sendIntent, null))
    Toast.makeText(
        this, "Merci de patager Smart-UNIR avec vos proches !",
        Toast.LENGTH_LONG
    ).show()
}

fun Context.rawRessourceToString(resourceId: Int): String {
    val inputStream: InputStream = resources.openRawResource(resourceId)
    var buffer: ByteArrayOutputStream? = null
    try {
        // Sizes the array from available() and fills it with a single read; the bytes are then
        // turned into a String with the platform default charset.
        val b = ByteArray(inputStream.available())
        inputStream.read(b)
        buffer = ByteArrayOutputStream()
        buffer.write(b)
        buffer.close()
        inputStream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return buffer.toString()
}

/**
 * Switches only between GONE and VISIBLE; a bar that is INVISIBLE is left as it is in both
 * directions.
 */
fun HasProgressBar.processToggleProgressBar(visible: Boolean = true) {
    if (visible && progressBarView.visibility == View.GONE)
        progressBarView.visibility = View.VISIBLE
    if (!visible && progressBarView.visibility == View.VISIBLE)
        progressBarView.visibility = View.GONE
}
