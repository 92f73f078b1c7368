/*
 * Builds the home screen as three swipeable pages (posts, forum, organizations) in a ViewPager
 * linked to a TabLayout. onCreateView only inflates the layout and finds the tab and pager views.
 * onActivityCreated then creates the pages and attaches the adapter, and it starts on the page
 * index held in MainActivity.fragPosition. It also sets the tab icons and keeps them tinted, with
 * vegas_blue for the selected tab and black for the others. The two query callbacks do nothing
 * here.
 */
package tg.unionpourlarepublique.smartunir.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.MainActivity
import tg.unionpourlarepublique.smartunir.adapters.HomeFragmentAdapter
import tg.unionpourlarepublique.smartunir.utils.FragmentLifecycle
import tg.unionpourlarepublique.smartunir.utils.FragmentLifecycleNotify

class HomeFragment : Fragment(), FragmentLifecycle, FragmentLifecycleNotify {

    private var mPagerAdapter: FragmentPagerAdapter? = null
    private var mViewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * Icons are indexed by tab position, so their order has to match the order of pages added in
     * onActivityCreated.
     */
    private val tabIcon = intArrayOf(R.drawable.ic_radio, R.drawable.ic_forum, R.drawable.ic_subscription)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        tabLayout = view.findViewById(R.id.tabs)
        mViewPager = view.findViewById(R.id.container)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val mFragmentList = ArrayList<Fragment>()
        mFragmentList.add(PostFragment())
        mFragmentList.add(ForumFragment())
        mFragmentList.add(OrganizationFragment())
        // childFragmentManager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mPagerAdapter = HomeFragmentAdapter(childFragmentManager, mFragmentList)
        mViewPager?.adapter = mPagerAdapter
        mViewPager?.currentItem = MainActivity.fragPosition
        // A limit of 3 with only three pages keeps every page alive, so switching tabs does not
        // recreate them.
        mViewPager?.offscreenPageLimit = 3



        // setupWithViewPager rebuilds the tabs from the adapter, so icons set before this call
        // would be lost.
        tabLayout?.setupWithViewPager(mViewPager)

        tabLayout?.getTabAt(0)?.setIcon(tabIcon[0])
        tabLayout?.getTabAt(1)?.setIcon(tabIcon[1])
        tabLayout?.getTabAt(2)?.setIcon(tabIcon[2])

        // Gives tab 0 the selected tint before any selection event fires; context!! throws if the
        // fragment is detached.
        tabLayout?.getTabAt(0)?.icon?.setColorFilter(ContextCompat.getColor(context!!, R.color.vegas_blue), PorterDuff.Mode.SRC_IN)

        tabLayout!!.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {}

            // A tab that loses selection goes back to black, so only one tab is blue at a time.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.icon?.setColorFilter(ContextCompat.getColor(context!!, R.color.vegas_blue), PorterDuff.Mode.SRC_IN)

            }
        })
    }


    /**
     * Search text is ignored on this screen.
     */
    override fun onsetQueryTextChange(query: String) {}
    override fun onsetQueryTextChangeNotify(query: String) {}

}
