// Stand-in for irozon's AlertView (the library is not served here): a dialog with a title and a
// message, closed by its button.
package com.irozon.alertview

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class AlertView(private val title: String, private val message: String, private val style: AlertStyle) {
    fun show(activity: AppCompatActivity) {
        // The style is ignored, unlike the library.
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show()
    }
}
