/*
 * Checks the navigation drawer by performing menu actions on the NavigationView with id nv and
 * reading the intent each action starts from the activity's shadow. The first test covers six
 * items on MyImagesActivity, including the rate and share links built from the package name. The
 * second opens five screens, each with the extras it needs, and checks home, favorites and About
 * Us on every one.
 */
package com.brametia.quotesgenerator

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.brametia.quotesgenerator.activity.MyImagesActivity
import com.brametia.quotesgenerator.activity.OtherAppsActivity
import com.brametia.quotesgenerator.activity.QuotesActivity
import com.brametia.quotesgenerator.activity.QuotesImageActivity
import com.brametia.quotesgenerator.activity.QuotesListActivity
import com.brametia.quotesgenerator.activity.ViewImageActivity
import com.brametia.quotesgenerator.host.Host
import com.brametia.quotesgenerator.utils.Session
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val link get() = "play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().packageName

    private fun pick(activity: Activity, id: Int): Intent? {
        // The assertion fails when the menu reports that it performed no item for this id.
        assertTrue(activity.findViewById<NavigationView>(R.id.nv).menu.performIdentifierAction(id, 0))
        // nextStartedActivity removes the recorded start it returns, or gives null when there is
        // none, so each pick sees only what its own item started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun drawerItemsOnMyImages() {
        val a = Robolectric.buildActivity(MyImagesActivity::class.java).setup().get()
        assertEquals(QuotesListActivity::class.java.name, pick(a, R.id.account)!!.component!!.className)
        assertEquals(MyImagesActivity::class.java.name, pick(a, R.id.favorite)!!.component!!.className)
        assertEquals(OtherAppsActivity::class.java.name, pick(a, R.id.nav_other_apps)!!.component!!.className)
        val rate = pick(a, R.id.nav_rate)!!
        // Comparing pairs checks the action and the data in one assertion.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("http://$link"), rate.action to rate.data)
        val chooser = pick(a, R.id.nav_share)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent under EXTRA_INTENT, and that intent's text must end
        // with the store link.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
        // About Us starts no activity; it shows a dialog instead.
        assertEquals(null, pick(a, R.id.nav_about_us))
        val about = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(about.isShowing)
    }

    @Test
    fun homeFavoritesAndAboutOnEveryDrawerScreen() {
        // The service is started before any screen is built, so a screen that calls it finds it
        // listening.
        Host.start()
        Session.getInstance().imagePosition = 0
        val ctx = RuntimeEnvironment.getApplication()
        // Each screen is paired with the extras it is started with. ViewImageActivity gets a path
        // to a file that does not exist.
        val screens = listOf<Pair<Class<out Activity>, Intent.() -> Unit>>(
            QuotesActivity::class.java to { putExtra("quotes_category_name", "Inspirational") },
            QuotesImageActivity::class.java to { putExtra("quotes_name", "Keep going") },
            MyImagesActivity::class.java to {},
            OtherAppsActivity::class.java to {},
            ViewImageActivity::class.java to { putExtra("image_name", "/none.jpg") })
        for ((screen, extras) in screens) {
            val a = Robolectric.buildActivity(screen, Intent(ctx, screen).apply(extras)).setup().get()
            assertEquals(screen.name, QuotesListActivity::class.java.name, pick(a, R.id.account)!!.component!!.className)
            assertEquals(screen.name, MyImagesActivity::class.java.name, pick(a, R.id.favorite)!!.component!!.className)
            pick(a, R.id.nav_about_us)
            assertTrue(screen.name, (ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
            // Dismissing the dialog means the next screen starts with no About Us dialog still
            // showing.
            ShadowDialog.getLatestDialog().dismiss()
        }
    }
}
