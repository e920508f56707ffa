/*
 * Exercises EPay's order query, config load and argument checks against a home screen. The
 * checkout SDK's HTTP client answers as it would for an order that nobody has paid. Each check
 * calls idle() before reading a callback's result, since the callbacks run on the main looper.
 */
package com.fentadex.sdk

import android.os.Looper
import com.bj.section.MainActivity
import com.bj.section.idle
import com.bj.section.open
import com.fentadex.sdk.bean.QueryOrderModel
import com.fentadex.sdk.listener.PayResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EPayTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own home screen.
     */
    private val home = open(MainActivity::class.java)
    private val ePay = EPay.getInstance(home)

    @Test
    fun queryOrderReportsTheOrderUnpaidOnTheMainThread() {
        // This is filled only when the callback runs, so the !! below fails the test if the
        // callback never ran.
        var answer: Triple<Boolean, String, QueryOrderModel>? = null
        ePay.queryOrder(42L) { isPaid, msg, model ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            answer = Triple(isPaid, msg, model)
        }
        idle()
        assertFalse(answer!!.first)
        assertEquals("未支付", answer!!.second)
        // The order id goes out as a number and comes back as text: 42L is reported as "42".
        assertEquals("42", answer!!.third.orderId)
    }

    @Test
    fun loadConfigHandsOnAnEmptyValueForAKeyTheServerDoesNotHold() {
        var value: String? = null
        ePay.loadConfig("notice") { value = it }
        idle()
        // A key that the answer does not hold gives an empty string, not null.
        assertEquals("", value)
    }

    @Test
    fun badArgumentsAreRefused() {
        // A null, zero or negative id must each throw IllegalArgumentException at once, before any
        // callback.
        for (orderId in listOf(null, 0L, -3L)) {
            try {
                ePay.queryOrder(orderId) { _, _, _ -> fail() }
                fail("order id $orderId was taken")
            } catch (expected: IllegalArgumentException) {
            }
        }
        // An empty config key and a bad pay call (zero price, null subject) throw nothing, but
        // their listeners must never fire.
        ePay.loadConfig("") { fail() }
        val listener = PayResultListener { _, _ -> fail() }
        ePay.pay("正式版", "全部型钢", 0, "1", null, null, listener)
        ePay.pay(null, "全部型钢", 600, "1", null, null, listener)
        idle()
        // Neither refused pay call may start the checkout screen.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
