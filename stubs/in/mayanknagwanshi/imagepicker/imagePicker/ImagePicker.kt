// Stand-in for the image picker library (not served here): picks an image from the gallery with
// request code 121 and gives back the path of a copy of the chosen file.
package `in`.mayanknagwanshi.imagepicker.imagePicker

import android.app.Activity
import android.content.Intent
import `in`.mayanknagwanshi.imagepicker.imageCompression.ImageCompressionListener
import java.io.File

class ImagePicker {
    private var activity: Activity? = null
    private var listener: ImageCompressionListener? = null
    private var compression = false

    fun withActivity(activity: Activity) = apply { this.activity = activity }
    /**
     * Choices are ignored: only the gallery opens, though the library can open the camera.
     */
    fun chooseFromGallery(gallery: Boolean) = this
    fun chooseFromCamera(camera: Boolean) = this
    fun withCompression(compression: Boolean) = apply { this.compression = compression }
    fun addOnCompressListener(listener: ImageCompressionListener) { this.listener = listener }

    fun start() {
        activity?.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 121)
    }

    /** Copies the picked image into the cache and returns that file's path; null without one. */
    fun getImageFilePath(data: Intent?): String? {
        val activity = activity ?: return null
        val uri = data?.data ?: return null
        val file = File(activity.cacheDir, "picked_image")
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
        // Nothing is compressed here; the listener gets the plain copy.
        if (compression) listener?.run { onStart(); onCompressed(file.path) }
        return file.path
    }
}
