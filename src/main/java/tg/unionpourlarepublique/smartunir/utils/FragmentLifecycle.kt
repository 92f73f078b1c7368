/*
 * Callback contract for passing search query text changes to a fragment.
 */
package tg.unionpourlarepublique.smartunir.utils

interface FragmentLifecycle {
    fun onsetQueryTextChange(query: String)
}
