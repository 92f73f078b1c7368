/*
 * Callback hooks with empty default bodies, so a subclass overrides only the success, failure or
 * completion cases it needs.
 */
package tg.unionpourlarepublique.smartunir.retrofit.observers

abstract class RetrofitListener {
    open fun onSuccess() {}

    open fun onSuccess(message: String) {}

    open fun onSuccess(responseStatus: Int, message: String) {}

    open fun onFailure() {}

    open fun onAlways() {}
}
