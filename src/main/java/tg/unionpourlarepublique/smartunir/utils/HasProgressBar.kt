/*
 * Lets any implementer expose its progress bar so processToggleProgressBar can show or hide it.
 */
package tg.unionpourlarepublique.smartunir.utils

import android.widget.ProgressBar

interface HasProgressBar {
    val progressBarView: ProgressBar
}
