/*
 * Holds the click listeners shared by the app's SweetAlert dialogs. Three of them only close the
 * dialog by delegating to one dismiss listener; the fourth closes it and starts a fresh barcode
 * scan from the dialog's activity.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.app.Activity
import android.content.ContextWrapper
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.zxing.integration.android.IntentIntegrator

private val dismiss = SweetAlertDialog.OnSweetClickListener { it.dismissWithAnimation() }

object SuccessConfirmListener : SweetAlertDialog.OnSweetClickListener by dismiss

object ErrorConfirmListener : SweetAlertDialog.OnSweetClickListener by dismiss

object CancelConfirmListener : SweetAlertDialog.OnSweetClickListener by dismiss

/** Closes the dialog and scans a new code; the code that failed is not kept. */
object RetryConfirmListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation()
        var context = sweetAlertDialog.context
        // Unwraps ContextWrappers until an Activity turns up; if none does, no scan starts.
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        if (context is Activity) IntentIntegrator(context).initiateScan()
    }
}
