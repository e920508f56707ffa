package com.bj.section

import android.app.Activity
import android.widget.RadioButton
import android.widget.Spinner
import com.aigestudio.wheelpicker.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 组合槽钢 and both tabs of 组合角钢: the rows follow the wheels, the layout radio and the gap spinner. */
@RunWith(RobolectricTestRunner::class)
class CombinedSectionsTest {
    @After
    fun free() {
        ifBuy = false
    }

    private fun Activity.data() = rows().map { it.substringAfter('=').substringBefore(' ') }
    private fun Activity.gap(position: Int) = findViewById<Spinner>(R.id.spinner).setSelection(position).also { idle() }

    @Test
    fun channelPairFollowsWheelLayoutAndGap() {
        ifBuy = true
        val screen = open(ZuheCActivity::class.java)
        screen.findViewById<WheelPicker>(R.id.mWheelPicker).pick(13)
        // [ 20a: A 28.83, A1 0.654, Ix 1780, Iy 128, h 200, b 73, z0 2.01; toes together: shift 7.3 - 2.01
        assertEquals("2 [  20a", screen.text(R.id.nameLabel))
        assertEquals(listOf("57.66", "45.26", "1.31", "3560", "356.0", "7.86", "1870", "256.1", "5.69"), screen.data())
        screen.findViewById<RadioButton>(R.id.radio2).performClick()
        screen.gap(0)
        // back to back, no gap: shift z0 = 2.01, Wy over b = 73
        assertEquals(listOf("489.0", "66.98", "2.91"), screen.data().takeLast(3))
    }

    @Test
    fun equalAnglePairFollowsBothWheelsAndGap() {
        val screen = open(ZuheJiaoActivity::class.java)
        screen.findViewById<WheelPicker>(R.id.wheelPicker1).pick(5)
        screen.findViewById<WheelPicker>(R.id.wheelPicker0).pick(0)
        // L 20x4 (thickness kept in range), r 3.5, z0 0.64: A 1.459, Ix 0.4969 each; gap 8
        assertEquals("2L 20x4", screen.text(R.id.nameLabel))
        assertEquals(listOf("2.92", "2.29", "0.994", "1.55", "0.731", "0.584", "1.73", "1.19"), screen.data())
        screen.gap(0)
        assertEquals(listOf("1.09", "0.866"), screen.data().takeLast(2))
    }

    @Test
    fun unequalAnglePairTabFollowsWheelAndLegsJoined() {
        ifBuy = true
        val screen = open(ZuheJiaoActivity::class.java)
        shadowOf(screen).clickMenuItem(R.id.itemB)
        idle()
        screen.findViewById<WheelPicker>(R.id.wheelPicker0).pick(0)
        // L 25x16x4, r 3.5, x0 0.46, y0 0.90: A 1.499, Ix 0.8783, Iy 0.2741 each; gap 8
        assertEquals("2L 25x16x4", screen.text(R.id.nameLabel))
        assertEquals(listOf("3.00", "2.35", "0.548", "1.19", "0.481", "0.428", "2.35", "1.51"), screen.data())
        val longLegs = screen.findViewById<RadioButton>(R.id.radio2)
        assertEquals("长边相连", longLegs.text)
        longLegs.performClick()
        assertEquals(listOf("3.00", "2.35", "1.76", "1.95", "1.10", "0.766", "1.38", "0.960"), screen.data())
    }
}
