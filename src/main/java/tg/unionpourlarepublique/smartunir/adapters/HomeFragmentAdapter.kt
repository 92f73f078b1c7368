/*
 * Supplies a fixed list of fragments as ViewPager pages; only the page on screen is resumed, and
 * the others stay started at most.
 */
package tg.unionpourlarepublique.smartunir.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeFragmentAdapter(fm: FragmentManager, fragments: List<Fragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    internal var fragments: List<Fragment> = fragments

    override fun getItem(position: Int): Fragment {
        // The pager only asks for positions from 0 to getCount minus one.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
