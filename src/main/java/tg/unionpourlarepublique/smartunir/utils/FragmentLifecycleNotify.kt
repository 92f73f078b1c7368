/*
 * Callback contract for relaying a search query change notification onward.
 */
package tg.unionpourlarepublique.smartunir.utils

interface FragmentLifecycleNotify {
    fun onsetQueryTextChangeNotify(query: String)
}
