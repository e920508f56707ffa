/*
 * Checks the paid state kept in the shared flag ifBuy. The home menu's buy item leads to the
 * checkout screen, which here ends with the order unpaid. The H section's ad view shows only while
 * ifBuy is false.
 */
package com.bj.section

import android.view.View
import com.fentadex.sdk.activity.EPayActivity
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @After
    fun unpaid() {
        // ifBuy lives on across tests in the same process, so a test that sets it must not leave a
        // paid state for the next one.
        ifBuy = false
    }

    @Test
    fun buyingFromTheHomeMenuGoesThroughTheCheckoutAndStaysUnpaidWhenTheOrderIsNotPaid() {
        val home = open(MainActivity::class.java)
        home.onOptionsItemSelected(RoboMenuItem(R.id.buy))
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(EPayActivity::class.java.name, intent.component!!.className)
        val checkout = Robolectric.buildActivity(EPayActivity::class.java, intent).setup().get()
        // Lets queued main-looper work run before the finish, toast and flags are checked.
        idle()
        assertTrue(checkout.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买未完成"))
        assertFalse(ifBuy)
        // An unpaid order must leave the stored preference unset as well as the flag. Here false
        // is also the default when the key is absent.
        assertFalse(home.getSharedPreferences("BJ", 0).getBoolean("ifBuy", false))
    }

    @Test
    fun theHSectionAdShowsWhileUnpaidAndStaysHiddenOncePaid() {
        assertEquals(View.VISIBLE, open(RezhaHActivity::class.java).findViewById<AdView>(R.id.adView).visibility)
        ifBuy = true
        // Each open builds a new RezhaHActivity, so the second screen reads ifBuy as true while it
        // sets up.
        assertEquals(View.GONE, open(RezhaHActivity::class.java).findViewById<AdView>(R.id.adView).visibility)
    }
}
