/*
 * Runs the main screen: a side drawer, a toolbar search box, a bottom navigation bar that switches
 * between four fragments, and QR code scanning whose result is sent to the server. onCreate wires
 * the drawer and starts observing the current user. Each user it receives triggers a parameter
 * fetch and updateUI, which unlocks the drawer and the bottom bar only for member profiles.
 * Fragments are added once under their class simple name and then shown or hidden, never replaced.
 * A scan started from the menu comes back through onActivityResult into sendCodeQR, which needs a
 * logged-in user's token.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.irozon.alertview.AlertStyle
import com.irozon.alertview.AlertView

import kotlinx.android.synthetic.main.activity_main.*

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.fragments.HomeFragment
import tg.unionpourlarepublique.smartunir.fragments.ProjectFragment
import tg.unionpourlarepublique.smartunir.fragments.ShareMediaFrag
import tg.unionpourlarepublique.smartunir.fragments.TellHimFrag
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.utils.HasProgressBar
import tg.unionpourlarepublique.smartunir.utils.processToggleProgressBar
import tg.unionpourlarepublique.smartunir.utils.shareApp
import tg.unionpourlarepublique.smartunir.viewmodels.ParameterViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.RequestViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

/**
 * Registers itself as the drawer's item listener in onCreate and supplies the progress bar view
 * that HasProgressBar needs.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, HasProgressBar {

    /**
     * Created lazily by the activity-ktx delegate and scoped to this activity, so it survives
     * configuration changes like the two view models below.
     */
    private val parameterViewModel: ParameterViewModel by viewModels()

    /* users & retrofit */
    private var currentUser: User? = null
    /**
     * Nullable only because it is assigned in onCreate; later code dereferences it with !!, so it
     * must not be used before onCreate.
     */
    private var requestViewModel: RequestViewModel? = null
    private var userViewModel: UserViewModel? = null

    /* alertDialog*/
    private var pDialog: SweetAlertDialog? = null

    /**
     * One entry per caller that currently wants the progress bar shown; the bar is hidden only
     * when this list is empty.
     */
    private val progressBarTags = mutableListOf<String>()

    /* drawer layout component */
    private lateinit var toggle: ActionBarDrawerToggle

    /* view & toolbarSearch */
    private lateinit var actionSearch: SearchView
    private lateinit var toolbar: Toolbar

    /* Bottom navigation */
    private var bottomNavigationView: BottomNavigationView? = null
    private var becomeMember: Button? = null

    /* Fragments views */
    private lateinit var homeFragment: HomeFragment
    private lateinit var projectFragment: ProjectFragment
    private lateinit var shareMediaFrag: ShareMediaFrag
    private lateinit var tellHimFrag: TellHimFrag

    /* fragment containers tags */
    private var fragmentTags: List<String>? = null

    companion object {
        /**
         * Companion members are shared by every instance of the activity; the constants are
         * compile-time strings usable without an instance.
         */
        var fragPosition: Int = 0
        const val PHONE_NUMBER = "PHONE_NUMBER"
        const val USER = "USER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        /* toolbar, fragment and navigation view setting */
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.vegas_blue))
        // The toggle needs the toolbar already set as the action bar so its hamburger icon
        // replaces the navigation icon; syncState then matches the icon to the drawer's current
        // open or closed state.
        toggle = ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)

        /* view model instance */
        requestViewModel = ViewModelProvider(this).get(RequestViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

        // Fires on every change of the stored user, not just once. A non-null user needs a
        // non-null phone number or the !! throws. For a null user only the parameterless fetch
        // runs and updateUI is not called, so the drawer and bottom bar keep their layout
        // defaults.
        userViewModel?.findCurrentUser()?.observe(this@MainActivity, Observer {
            currentUser = it
            if (it != null) {
                parameterViewModel.fetchParameters(it.userPhoneNumber!!, AppVersionObserver.APP_VERSION, Build.VERSION.RELEASE)
                updateUI()
            } else {
                parameterViewModel.fetchParameter()
            }
        })

        /* fragments instance */
        homeFragment = HomeFragment()
        tellHimFrag = TellHimFrag()
        projectFragment = ProjectFragment()
        shareMediaFrag = ShareMediaFrag()

        // Tags are class simple names, so callFragment can find, show or hide each fragment by
        // tag; this allows only one fragment per class.
        fragmentTags = listOf(
                homeFragment::class.java.simpleName,
                tellHimFrag::class.java.simpleName,
                projectFragment::class.java.simpleName,
                shareMediaFrag::class.java.simpleName
        )

        // After a recreation the manager already holds a restored fragment with this tag, so
        // callFragment shows that one instead of adding a second copy.
        callFragment(homeFragment)

        /* view instance */
        becomeMember = findViewById(R.id.become_member)
        bottomNavigationView = findViewById(R.id.navigation)

        // Shown only when the launching intent carries this extra; its value is turned into text
        // with toString.
        if (intent.hasExtra("WELCOME_MESSAGE")) {
            SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.app_name))
                    .setContentText(intent.extras?.get("WELCOME_MESSAGE")?.toString())
                    .show()
        }

        parameterViewModel.findAppVersion().observe(this, AppVersionObserver(this))
    }

    /**
     * Reference-counts the shared bar by tag. Example: show("a"), show("b"), hide("a") keeps it
     * visible because "b" remains, and hide("b") then hides it. Showing the same tag twice adds it
     * once, and hiding a tag that was never added still hides the bar if the list is empty.
     */
    fun toggleProgressBar(tag: String, visible: Boolean = true) {
        if (visible) {
            if (!progressBarTags.contains(tag)) progressBarTags.add(tag)
            processToggleProgressBar(visible)
        } else {
            if (progressBarTags.contains(tag)) progressBarTags.remove(tag)
            if (progressBarTags.isEmpty()) processToggleProgressBar(visible)
        }
    }

    /**
     * Back first closes an open drawer. If the search view is iconified it is expanded instead of
     * leaving. Only otherwise does the default back handling run. actionSearch is initialised in
     * onCreateOptionsMenu, so that must have run first.
     */
    override fun onBackPressed() {
        when {
            drawer_layout.isDrawerOpen(GravityCompat.START) -> {
                drawer_layout.closeDrawer(GravityCompat.START)
            }
            actionSearch.isIconified -> {
                actionSearch.isIconified = false
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        //attempt search
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Also initialises the lateinit actionSearch that onBackPressed and onOptionsItemSelected
        // read.
        val searchMenu = menu.findItem(R.id.action_search)
        actionSearch = searchMenu.actionView as SearchView
        actionSearch.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Keeps the search field expanded in the toolbar rather than collapsed behind an icon.
        actionSearch.isIconifiedByDefault = false
        actionSearch.isSubmitButtonEnabled = true
        actionSearch.queryHint = getString(R.string.search_hint)
        // The magnifier has no public id in the support library, so it is looked up by its
        // framework resource name.
        val searchIconId = resources.getIdentifier("android:id/search_mag_icon", null, null)
        /* hidden search icon */
        val searchIcon = actionSearch.findViewById<ImageView>(searchIconId)
        // Zero width and height hide the icon while keeping the view in the search layout.
        searchIcon.layoutParams = LinearLayout.LayoutParams(0, 0)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_search -> {
                actionSearch.requestFocus()
                true
            }
            R.id.action_scan_qr -> {
                // The scan result comes back through onActivityResult.
                IntentIntegrator(this).initiateScan()
                true
            }
            R.id.action_about -> {
                // Builds the text from the platform release, manufacturer and model at call time,
                // so it reflects the running device.
                AlertView("A propos",
                        "Application version\n" + "Smart-UNIR 1.5.5" +
                                "\n\nOperating system\n" + "Android " + Build.VERSION.RELEASE +
                                " " + Build.MANUFACTURER + " " + Build.MODEL +
                                "\n\nLegal information\n" + "Copyright 2020" +
                                " Sample Soft All right reserved.",
                        AlertStyle.BOTTOM_SHEET).show(this)
                true
            }
            R.id.action_user_profil -> {
                startActivity(Intent(this, ProfileActivity::class.java))
                true
            }
            R.id.action_invite -> {
                shareApp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every item, including unknown ones, closes the drawer and returns true, so the tapped item
     * is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_help -> {
                startActivity(Intent(this, SupportCenterActivity::class.java))
            }
            R.id.nav_mooc -> {
                startActivity(Intent(this, MoocActivity::class.java))
            }
            R.id.nav_president_word -> {
                startActivity(Intent(this, PresidentWordActivity::class.java))
            }
            R.id.nav_realisation -> {
                startActivity(Intent(this, RealisationsActivity::class.java))
            }
            R.id.nav_settings -> {
                startActivity(Intent(this, SettingActivity::class.java))
            }
            R.id.nav_survey -> {
                startActivity(Intent(this, VotingActivity::class.java))
            }
            else -> {
            }
        }
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Runs each time the observer in onCreate receives a non-null user. It sets the header name,
     * then decides the locked or unlocked layout from the profile.
     */
    private fun updateUI() {
        /* navigation header */
        nav_view.getHeaderView(0)?.let { view ->
            view.findViewById<TextView>(R.id.user_full_name)?.let {
                // Uses "last first" when a first name exists. Otherwise it falls back to the
                // pseudo, which prints "null" if that is missing too.
                it.text = if (currentUser?.userFirstName != null) {
                    "${currentUser?.userLastName} ${currentUser?.userFirstName}"
                } else {
                    "${currentUser?.userPseudo}"
                }
            }
        }

        // Elvis binds tighter than !=, so this reads (profile ?: null) != "MEMBER_CONFIRMED".
        // Example: profile "GUEST" takes this branch; "MEMBER" or "MEMBER_CONFIRMED" takes the
        // else branch.
        if (currentUser?.userProfile != "MEMBER" && currentUser?.userProfile ?: null != "MEMBER_CONFIRMED") {
            /* Drawer & toolbarSearch display lock */
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            // Hides the hamburger icon as well, so a locked drawer cannot be opened from the
            // toolbar.
            toggle.isDrawerIndicatorEnabled = false

            becomeMember?.visibility = View.VISIBLE
            becomeMember?.setOnClickListener { startActivity(Intent(this, BecomeMemberActivity::class.java)) }
        } else {
            /* nav_view & toolbarSearch display unlock */
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            toggle.isDrawerIndicatorEnabled = true
            becomeMember?.visibility = View.GONE

            // The listener is attached only for members, so non-members cannot switch fragments
            // from the bar.
            bottomNavigationView?.setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.navigation_donating -> {
                        callFragment(projectFragment)
                        true
                    }
                    R.id.navigation_home -> {
                        callFragment(homeFragment)
                        true
                    }
                    R.id.navigation_share_media -> {
                        callFragment(shareMediaFrag)
                        true
                    }
                    R.id.navigation_tell_him -> {
                        callFragment(tellHimFrag)
                        true
                    }
                    else -> false
                }
            }
            bottomNavigationView?.visibility = View.VISIBLE
        }
    }

    /**
     * First call for a class: one transaction hides every tagged fragment already present, and a
     * second adds the new one under its class name. Later calls show the matching fragment and
     * hide the others in a single transaction. commit is asynchronous, so a fragment added by an
     * uncommitted transaction is not yet findable by tag.
     */
    private fun callFragment(fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName) == null) {
            var transaction = supportFragmentManager.beginTransaction()
            fragmentTags?.forEach {
                supportFragmentManager.findFragmentByTag(it)
                        ?.let { fragment -> transaction.hide(fragment) }
            }
            transaction.commit()

            supportFragmentManager.beginTransaction().add(R.id.fragment_container,
                    fragment, fragment::class.java.simpleName).commit()
        } else {
            var transaction = supportFragmentManager.beginTransaction()

            fragmentTags?.forEach {
                if (it == fragment::class.java.simpleName) {
                    // The instance in the manager, which may be one restored after a recreation.
                    transaction.show(supportFragmentManager.findFragmentByTag(it)!!)
                } else {
                    supportFragmentManager.findFragmentByTag(it)
                            ?.let { fragment -> transaction.hide(fragment) }
                }
            }
            transaction.commit()
        }
    }

    /**
     * Code 100 is skipped entirely, including the call to super. Any other code is handed to the
     * ZXing parser. A null result means the code was not a scan, so it goes to super. A result
     * with null contents means the scan was cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 100) {
            /*SCAN QR CODE RESULT*/
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents == null) {
                    Toast.makeText(this, "You cancelled the scanning", Toast.LENGTH_LONG).show()
                } else {
                    sendCodeQR(result.contents)
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /* envoie Code QR*/
    private fun sendCodeQR(codeQr: String) {
        // Not cancellable, so the progress dialog stays until the request succeeds or fails and
        // one of the callbacks dismisses it.
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.setTitleText(getString(R.string.wait))
        pDialog!!.setCancelable(false)
        pDialog!!.show()

        // Needs a current user with a token; otherwise the !! throws before any request is made.
        // The listener is passed without a lifecycle owner.
        requestViewModel!!.sendCodeQR(currentUser?.userToken!!, codeQr).observe(object : RetrofitListener() {
            override fun onSuccess(responseStatus: Int, message: String) {
                pDialog!!.dismissWithAnimation()
                // Only 200 and 400 produce a dialog. Any other status just dismisses the progress
                // dialog with no message.
                if (responseStatus == 200) {
                    SweetAlertDialog(this@MainActivity)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(message)
                            .setConfirmText("ok")
                            .setConfirmClickListener(SuccessConfirmListener)
                            .show()
                } else if (responseStatus == 400) {
                    SweetAlertDialog(this@MainActivity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(message)
                            .setConfirmText("ok")
                            .setConfirmClickListener(ErrorConfirmListener)
                            .show()
                }
            }

            // Reports a connectivity error. The retry and cancel buttons are handled by the given
            // listener objects, and the dialog cannot be dismissed by back or an outside tap.
            override fun onFailure() {
                pDialog!!.dismissWithAnimation()
                val alertDialog = SweetAlertDialog(this@MainActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.internet_not_available))
                        .setConfirmText(getString(R.string.retry))
                        .setConfirmClickListener(RetryConfirmListener)
                        .setCancelClickListener(CancelConfirmListener)
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        })
    }

    /**
     * Looked up on every access rather than cached, so it always reflects the current content
     * view.
     */
    override val progressBarView: ProgressBar get() {
        return findViewById(R.id.progressBar)
    }

}
