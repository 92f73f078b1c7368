/*
 * Checks MainActivity and the screens it leads to. The main screen gates its bottom navigation,
 * its drawer and the become-member button on whether the signed-in user is a member. It also
 * routes drawer and toolbar items to activities, keeps fragments across recreation, and runs the
 * QR web log-in through the barcode scanner. Most tests open a screen, trigger a click or a menu
 * item, and read the next started intent or the latest dialog from Robolectric shadows.
 * AppVersionObserver, the settings reset and the help text are each covered by a short test.
 */
package tg.unionpourlarepublique.smartunir

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.R as MaterialR
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tg.unionpourlarepublique.smartunir.activities.*
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.utils.isFirstTimeLaunch

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Each call takes one entry off the shadow's queue of started intents, so it names the screen
     * the last action opened. It returns null when nothing was started.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun aNonMemberGetsTheBecomeMemberButtonAndALockedDrawer() {
        Api.signIn("+22890113311")
        open(MainActivity::class.java) { activity ->
            val becomeMember = activity.findViewById<View>(R.id.become_member)
            // Visibility is settled only after the user has been read asynchronously, hence the
            // wait.
            waitUntil { becomeMember.visibility == View.VISIBLE }
            // A non-member cannot slide the drawer open, because its lock mode stays locked
            // closed.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.findViewById<DrawerLayout>(R.id.drawer_layout).getDrawerLockMode(GravityCompat.START))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.navigation).visibility)
            becomeMember.performClick()
            assertEquals(BecomeMemberActivity::class.java.name, next(activity))
        }
    }

    @Test
    fun aMemberGetsTheNavigationTheDrawerWithTheirNameAndItsScreens() {
        Api.member("+22890113322", "Ama", "Koffi")
        open(MainActivity::class.java) { activity ->
            val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
            waitUntil { navigation.visibility == View.VISIBLE }
            // The bar's background is a MaterialShapeDrawable, and its fill colour is the backdrop
            // that the contrast check compares against.
            val bar = (navigation.background as MaterialShapeDrawable).fillColor?.defaultColor ?: Color.BLACK // no fill draws black
            listOf("Accueil", "Écrire", "Partager", "Projets").forEachIndexed { i, word -> // each tab shows its word, readably
                val item = (navigation.getChildAt(0) as ViewGroup).getChildAt(i)
                // Each item holds a small and a large label, and which one is shown depends on
                // selection. single picks the visible one and fails if none or both are shown.
                val label = listOf(MaterialR.id.smallLabel, MaterialR.id.largeLabel).map { item.findViewById<TextView>(it) }.single { it.isShown }
                assertEquals(word, label.text.toString())
                // The label colour must reach a contrast ratio above 3 against the bar fill. The
                // word is passed as the failure message, so a failure names the tab.
                assertTrue(word, ColorUtils.calculateContrast(label.currentTextColor, bar) > 3)
            }
            val drawer = activity.findViewById<NavigationView>(R.id.nav_view)
            // The header puts the third argument of Api.member first, then a space, then the
            // second argument.
            assertEquals("Koffi Ama", drawer.getHeaderView(0).findViewById<TextView>(R.id.user_full_name).text.toString())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.become_member).visibility)
            mapOf(R.id.nav_help to SupportCenterActivity::class.java, R.id.nav_mooc to MoocActivity::class.java,
                R.id.nav_president_word to PresidentWordActivity::class.java, R.id.nav_realisation to RealisationsActivity::class.java,
                R.id.nav_settings to SettingActivity::class.java, R.id.nav_survey to VotingActivity::class.java).forEach { (item, screen) ->
                activity.onNavigationItemSelected(drawer.menu.findItem(item))
                assertEquals(screen.name, next(activity))
            }
        }
    }

    @Test
    fun aRecreatedMainScreenShowsTheFragmentItKept() {
        Api.member("+22890113366", "Esso", "Bawa")
        // Built by hand rather than through open, so the controller stays at hand for recreate and
        // for the teardown below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val navigation = controller.get().findViewById<BottomNavigationView>(R.id.navigation)
            waitUntil { navigation.visibility == View.VISIBLE }
            navigation.selectedItemId = R.id.navigation_donating
            settle(100)
            controller.recreate() // e.g. a rotation
            settle(100)
            // The fragment is looked up by its tag on the new activity's manager. The non-null
            // assertion fails if recreation lost it.
            val home = controller.get().supportFragmentManager.findFragmentByTag("HomeFragment")!!
            // The home fragment must be attached and visible after recreation, even though the
            // donating tab was selected before it.
            assertTrue(home.isAdded && !home.isHidden)
        } finally {
            // Runs even when an assertion fails, so the manually built activity is always torn
            // down.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theToolbarMenuOpensProfileInviteAboutAndTheQrWebLogIn() {
        Api.signIn("+22890113333")
        open(MainActivity::class.java) { activity ->
            shadowOf(activity).clickMenuItem(R.id.action_user_profil)
            assertEquals(ProfileActivity::class.java.name, next(activity))
            shadowOf(activity).clickMenuItem(R.id.action_invite)
            // Invite goes through a chooser intent instead of naming a target app.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
            shadowOf(activity).clickMenuItem(R.id.action_about)
            // About opens a dialog on this screen and starts no new activity.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)

            // Scanning needs the camera, so the test first requires the manifest to request that
            // permission.
            assertTrue(Manifest.permission.CAMERA in Api.app.packageManager.getPackageInfo(Api.app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
            shadowOf(activity).clickMenuItem(R.id.action_scan_qr)
            val scan = shadowOf(activity).nextStartedActivity
            assertEquals(CaptureActivity::class.java.name, scan.component?.className)
            // Feeds a scan result back as if the scanner returned it. SCAN_RESULT is the extra key
            // that CaptureActivity results use.
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "web-session-1"))
            // A successful web log-in ends with a normal dialog titled with the app name.
            assertEquals(activity.getString(R.string.app_name), sweet(SweetAlertDialog.NORMAL_TYPE).titleText)
        }
    }

    @Test
    fun aFailedQrLogInOffersARetryThatScansAgain() {
        Api.signIn("+22890113344")
        open(MainActivity::class.java) { activity ->
            val dialog = SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setConfirmClickListener(RetryConfirmListener)
            dialog.show()
            dialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
            // Confirming the retry starts the scanner again.
            assertEquals(CaptureActivity::class.java.name, next(activity))
        }
    }

    @Test
    fun anotherStoredVersionTellsTheUserAndThisOneDoesNot() {
        // The property is only read and its value is dropped, so any effect of reading it is what
        // this line is for.
        Api.stub
        open(VotingActivity::class.java) { activity ->
            val before = ShadowDialog.getLatestDialog()
            // A stored version equal to APP_VERSION must not open any dialog, so the latest dialog
            // stays the same.
            AppVersionObserver(activity).onChanged(AppParameter(1, AppParameter.ANDROID_APP_VERSION, AppVersionObserver.APP_VERSION))
            assertEquals(before, ShadowDialog.getLatestDialog())
            // A fresh observer is used for the mismatched version.
            val observer = AppVersionObserver(activity)
            observer.onChanged(AppParameter(1, AppParameter.ANDROID_APP_VERSION, "9.9.9"))
            val told = ShadowDialog.getLatestDialog()
            // A stored version different from APP_VERSION opens a new dialog.
            assertNotEquals(before, told)
            observer.onChanged(AppParameter(1, AppParameter.ANDROID_APP_VERSION, "9.9.9")) // the same screen is told once
            assertEquals(told, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun settingsResetTheAppAndGoBackToTheStart() {
        Api.signIn("+22890113355")
        open(SettingActivity::class.java) { activity ->
            activity.findViewById<View>(R.id.reset_app).performClick()
            // Resetting sends the user back to SplashActivity.
            assertEquals(SplashActivity::class.java.name, next(activity))
            // The first-launch flag is set again, so the next start behaves like a fresh install.
            assertTrue(activity.isFirstTimeLaunch())
            // The users table is cleared asynchronously, so the test waits for it to empty instead
            // of checking at once.
            waitUntil { AppDatabase.getDatabase(Api.app)!!.userDao().getAll().await().isEmpty() }
        }
    }

    @Test
    fun helpShowsTheAppDescription() {
        open(SupportCenterActivity::class.java) { activity ->
            assertTrue(activity.findViewById<TextView>(R.id.description).text.contains("Partager (3 points)"))
        }
    }
}
