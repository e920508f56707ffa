/*
 * Drives ZhongliangActivity and Lambda under Robolectric, each started with a passData extra as a
 * result row would send it. The tests type into fields and read result TextViews by id. They then
 * reopen the screens to check that typed lengths and prices carry over between launches and
 * survive a pause, stop and restart.
 */
package com.bj.section

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** 重量计算 and 长细比: opened with a row's value, typed fields taken on Done, kept for next time. */
@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    private fun <T : Activity> start(screen: Class<T>, passData: String) =
        Robolectric.buildActivity(screen, Intent().putExtra("passData", passData)).setup().get().also { idle() }

    private fun Activity.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    @Test
    fun weightFollowsPassedValueTypedLengthAndPrice() {
        val screen = start(ZhongliangActivity::class.java, "10.87")
        val results = intArrayOf(R.id.textView2, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView3)
        // 10.87 kg/m over 3 m, 6, 12 and 18 m, at 6000 a tonne
        assertEquals("10.87", screen.texts(R.id.editText1)[0])
        // At 10.87 kg/m, 3 m weighs 32.61 kg. Lengths of 6, 12 and 18 m give 65.22, 130.44 and
        // 195.66 kg, shown to four figures. The price is for the 3 m length: 32.61 kg × 6 per kg =
        // 195.66.
        assertEquals(listOf("32.61", "65.22 kg[6m]", "130.4 kg[12m]", "195.7 kg[18m]", "￥ 195.7"), screen.texts(*results))
        screen.type(R.id.editText2, "2000")
        screen.type(R.id.editText3, "5000")
        // 2000 mm at 10.87 kg/m is 21.74 kg, and at 5000 a tonne that costs 21.74 × 5 = 108.7.
        assertEquals(listOf("21.74", "￥ 108.7"), screen.texts(R.id.textView2, R.id.textView3))
        screen.type(R.id.editText3, "")
        screen.type(R.id.editText2, ".")
        // An empty field and a lone "." are both refused, and each field goes back to its last
        // accepted value.
        assertEquals(listOf("5000", "2000"), screen.texts(R.id.editText3, R.id.editText2))

        val again = start(ZhongliangActivity::class.java, "1")
        // The new screen keeps 2000 mm and 5000 a tonne, so 1 kg/m × 2 m = 2.00 kg, priced at 2 ×
        // 5 = 10.00.
        assertEquals(listOf("2.00", "￥ 10.00"), again.texts(R.id.textView2, R.id.textView3))
    }

    @Test
    fun slendernessFollowsPassedRadiusAndTypedLength() {
        val screen = start(Lambda::class.java, "2.50")
        // i = 25 mm: 3000 / 25, then 1000, 3000 and 6000 over 25
        assertEquals(listOf("25.00", "120.0", "40.00 [1.0m]", "120.0 [3.0m]", "240.0 [6.0m]"),
            screen.texts(R.id.editText1, R.id.textView2, R.id.textView5, R.id.textView6, R.id.textView7))
        screen.type(R.id.editText2, "4500")
        assertEquals("180.0", screen.texts(R.id.textView2)[0])
        screen.type(R.id.editText2, "")
        screen.type(R.id.editText1, "-")
        // A "-" in the radius field is refused too, leaving 25.00 mm and a slenderness of 4500/25
        // = 180.
        assertEquals(listOf("4500", "180.0", "25.00"), screen.texts(R.id.editText2, R.id.textView2, R.id.editText1))

        // 5 cm is 50 mm, and the kept 4500 mm gives 4500/50 = 90.
        assertEquals("90.00", start(Lambda::class.java, "5").texts(R.id.textView2)[0])
    }

    @Test
    fun bothCalculatorsComeBackAfterBeingLeft() {
        for (screen in listOf(ZhongliangActivity::class.java, Lambda::class.java)) {
            val controller = Robolectric.buildActivity(screen, Intent().putExtra("passData", "2")).setup()
            controller.pause().stop().restart().resume()
            idle()
            // The hint still reads the default length after the activity comes back from stop.
            assertEquals("3000", controller.get().findViewById<EditText>(R.id.editText2).hint.toString())
        }
    }
}
