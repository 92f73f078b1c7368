/*
 * Holds a single listener slot; each observe call replaces whatever listener was registered
 * before.
 */
package tg.unionpourlarepublique.smartunir.retrofit.observers

class RetrofitObserver {
    var retrofitListener: RetrofitListener? = null
    fun observe(retrofitListener: RetrofitListener) {
        this.retrofitListener = retrofitListener
    }
}
