/*
 * Opens each hot-rolled activity, picks wheel positions or types sizes, and compares labels,
 * figure resources and result rows with tabulated values. Helpers read a wheel's checked row, the
 * drawable resource behind the figure, the latest alert's message and the intent a tapped row
 * starts. With these the tests also check the free-version notes, the kept picks and the links to
 * the calculators. ifBuy is set before opening any screen whose pick passes maxSize and is reset
 * after each test.
 */
package com.bj.section

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import com.aigestudio.wheelpicker.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The hot-rolled screens: 工字钢, 槽钢, 角钢, H型钢, 钢棒 and 钢轨, run from their activities. */
@RunWith(RobolectricTestRunner::class)
class HotRolledTest {
    @After
    fun unpaid() {
        ifBuy = false
    }

    private fun Activity.wheel(id: Int) = findViewById<WheelPicker>(id)
    /**
     * Reads the position through the wheel's first child, which must be a ListView or the cast
     * throws.
     */
    private fun WheelPicker.checked() = (getChildAt(0) as ListView).checkedItemPosition
    /**
     * Compares the figure by the resource id its drawable was created from, not by pixels.
     */
    private fun Activity.image() = shadowOf(findViewById<ImageView>(R.id.imageView).drawable).createdFromResId
    /**
     * Reads the message of the most recent alert, which is where the free-version notes appear.
     */
    private fun note() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    /** Taps the result row with this name and returns the screen it started, if any. */
    private fun Activity.tapRow(name: String): Intent? {
        val list = findViewById<ListView>(R.id.outputList)
        // first throws NoSuchElementException when no row has this name, so a misspelt name fails
        // the test instead of yielding null.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Map<*, *>)["name"] == name }
        // The row view comes from the adapter itself, so the click listener finds the name, unit
        // and data TextViews it reads.
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        // Returns null when the tap only marked the row and started nothing.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun gongziGangRowsComeFromThePickedRow() {
        // Position 15 is past the "rezhaG" free limit of 9, so the purchase is set first.
        ifBuy = true
        val screen = open(RezhaGActivity::class.java)
        screen.wheel(R.id.mWheelPicker).pick(15)
        assertEquals("工  27b", screen.text(R.id.nameLabel))
        assertEquals(" 270 ", screen.text(R.id.mLabel1))
        // Wx = Ix/(h/2) = 6870/13.5 = 508.9 cm³, and 59.92 × 0.785 = 47.04 kg/m.
        assertEquals(listOf("截面面积=59.92 cm²", "理论重量  >=47.04 kg/m", "外表面积=0.962 m²/m", "惯性矩=6870 cm⁴",
            "=366.0 cm⁴", "惯性半径  >=10.71 cm", ">=2.47 cm", "截面模数=508.9 cm³", "=59.03 cm³"), screen.rows())
    }

    @Test
    fun caoGangRowsComeFromThePickedRow() {
        ifBuy = true
        val screen = open(RezhaCActivity::class.java)
        screen.wheel(R.id.mWheelPicker).pick(13)
        // 178.0 in the rows is 1780/10, where 10 cm is half of the 200 mm height.
        assertEquals("[  20a", screen.text(R.id.nameLabel))
        assertEquals("20.1", screen.text(R.id.mLabel3))
        assertEquals(listOf("截面面积=28.83 cm²", "理论重量  >=22.63 kg/m", "外表面积=0.654 m²/m", "惯性矩=1780 cm⁴",
            "=128.0 cm⁴", "=244.5 cm⁴", "惯性半径  >=7.86 cm", ">=2.11 cm", "截面模数=178.0 cm³", "=24.20 cm³"), screen.rows())
        screen.wheel(R.id.mWheelPicker).pick(20)
        assertTrue(screen.rows().contains("外表面积=0.772 m²/m"))
    }

    /** Rule: a pick recomputes the labels and rows, and the thickness wheel follows the leg wheel. */
    @Test
    fun jiaoGangThicknessWheelFollowsTheLegWheel() {
        val screen = open(RezhaJActivity::class.java)
        val thickness = screen.wheel(R.id.wheelPicker1)
        screen.wheel(R.id.wheelPicker0).pick(7)
        thickness.pick(5)
        assertEquals("L 56x8", screen.text(R.id.nameLabel))
        screen.wheel(R.id.wheelPicker0).pick(3)
        assertEquals(listOf("3", "4", "5"), thickness.data)
        // L 36 has only three thicknesses, so the earlier index 5 does not exist there. The wheel
        // lands on the last one, index 2, which is thickness 5.
        assertEquals(2, thickness.checked())
        assertEquals("L 36x5", screen.text(R.id.nameLabel))
        assertEquals(listOf(" 36 ", "10.7", "5", "r4.5", "r1.7"),
            listOf(R.id.Label1, R.id.Label3, R.id.Label4, R.id.Label5, R.id.Label6).map { screen.text(it) })
        assertTrue(screen.rows().containsAll(listOf("截面面积=3.38 cm²", "理论重量  >=2.65 kg/m", "=6.24 cm⁴", "=1.65 cm⁴",
            ">=1.36 cm", ">=0.699 cm", "=2.45 cm³", "=1.09 cm³")))
    }

    @Test
    fun buDengBianJiaoGangRowsComeFromThePicks() {
        val screen = paid(RezhaJActivity::class.java)
        screen.wheel(R.id.wheelPicker0).pick(6)
        screen.wheel(R.id.wheelPicker1).pick(2)
        assertEquals("L 63x40x6", screen.text(R.id.nameLabel))
        // 21.45° is the arctangent of the 0.393 tangent row.
        assertEquals("21.45°", screen.text(R.id.Label7))
        assertTrue(screen.rows().containsAll(listOf("截面面积=5.91 cm²", "理论重量  >=4.64 kg/m", "惯性矩=23.36 cm⁴", "=4.34 cm⁴", ">=0.857 cm",
            "夹角正切值=0.393 ")))
    }

    @Test
    fun hXingGangTypesKeepTheirOwnWheelPosition() {
        val screen = open(RezhaHActivity::class.java)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.adView).visibility)
        screen.findViewById<RadioButton>(R.id.radioHW).performClick()
        screen.wheel(R.id.wheelPicker).pick(4)
        assertEquals("宽翼缘 H 型钢", screen.text(R.id.styleLabel))
        assertEquals("HW 200 x 200", screen.text(R.id.nameLabel))
        assertEquals(listOf("截面面积=63.53 cm²", "理论重量  >=49.87 kg/m", "外表面积=1.16 m²/m", "惯性矩=4716 cm⁴",
            "=1602 cm⁴", "惯性半径  >=8.62 cm", ">=5.02 cm", "截面模数=471.6 cm³", "=160.2 cm³"), screen.rows())
        screen.findViewById<RadioButton>(R.id.radioHN).performClick()
        assertEquals("HN 100 x 50", screen.text(R.id.nameLabel))
        // Switching type shows HN's own position, 0 here, and switching back brings HW's 4 back.
        assertEquals(0, screen.wheel(R.id.wheelPicker).checked())
        screen.findViewById<RadioButton>(R.id.radioHW).performClick()
        assertEquals(4, screen.wheel(R.id.wheelPicker).checked())
        assertEquals("HW 200 x 200", screen.text(R.id.nameLabel))
    }

    @Test
    fun gangBangStandardRowsComeFromThePickedDiameter() {
        val screen = open(RezhaGBActivity::class.java)
        screen.wheel(R.id.wheelPicker0).pick(6)
        assertEquals("φ 10", screen.text(R.id.nameLabel))
        assertEquals(R.drawable.yuan_steel, screen.image())
        // These match a round bar of d = 10 mm: 78.5 mm², 0.616 kg/m, 0.0491·10⁴/10⁴ = 0.049 cm⁴
        // and i = d/4 = 0.250 cm.
        assertEquals(listOf("截面面积=0.785 cm²", "理论重量  >=0.616 kg/m", "惯性矩=0.049 cm⁴", "惯性半径  >=0.250 cm",
            "截面模数=0.098 cm³"), screen.rows())
    }

    @Test
    fun gangBangCustomTakesTypedSizesAndTheShape() {
        val screen = paid(RezhaGBActivity::class.java)
        val width = screen.findViewById<EditText>(R.id.editText1)
        screen.type(R.id.editText1, "40")
        // The round shape needs only one size, so the second field stays disabled.
        assertFalse(screen.findViewById<EditText>(R.id.editText2).isEnabled)
        // For d = 40: 0.785·1600 = 1256 mm², I = 0.0491·40⁴/10⁴ = 12.57 cm⁴, i = 40/4 mm = 1.00 cm
        // and W = 0.0982·40³/10³ = 6.28 cm³.
        assertEquals(listOf("截面面积=12.56 cm²", "理论重量  >=9.86 kg/m", "惯性矩=12.57 cm⁴", "惯性半径  >=1.00 cm",
            "截面模数=6.28 cm³"), screen.rows())
        screen.type(R.id.editText1, "")
        assertEquals("40", width.text.toString())
        screen.type(R.id.editText1, ".")
        // Empty and "." inputs are refused, and the width stays at 40.
        assertEquals("40", width.text.toString())
        screen.findViewById<RadioButton>(R.id.radio4).performClick()
        assertTrue(screen.findViewById<EditText>(R.id.editText2).isEnabled)
        assertEquals("40 × 20", screen.text(R.id.nameLabel))
        assertEquals(R.drawable.bian_steel, screen.image())
        // For a flat bar of 40 × 20: 800 mm², Ix = 40·20³/12 = 26667 mm⁴ = 2.67 cm⁴, Iy =
        // 20·40³/12 = 10.67 cm⁴ and Wx = 40·20²/6 = 2667 mm³ = 2.67 cm³.
        assertEquals(listOf("截面面积=8.00 cm²", "理论重量  >=6.28 kg/m", "惯性矩=2.67 cm⁴", "=10.67 cm⁴", "惯性半径  >=0.578 cm",
            ">=1.16 cm", "截面模数=2.67 cm³", "=5.33 cm³"), screen.rows())
    }

    @Test
    fun gangGuiRowsAndFigureComeFromThePickedRail() {
        ifBuy = true
        val screen = open(GangguiActivity::class.java)
        screen.wheel(R.id.mWheelPicker).pick(1)
        assertEquals("68.5", screen.text(R.id.mLabel4))
        screen.wheel(R.id.mWheelPicker).pick(3)
        assertEquals("60 kg/m", screen.text(R.id.nameLabel))
        assertEquals("铁路用热轧钢轨：", screen.text(R.id.styleLabel))
        assertEquals(R.drawable.gangguittu, screen.image())
        assertEquals(listOf("截面面积=77.45 cm²", "理论重量  >=60.00 kg/m", "惯性矩=3217 cm⁴", "=524.0 cm⁴", "惯性半径  >=6.44 cm",
            ">=2.60 cm", "截面模数=339.4 cm³", "=396.0 cm³", "=69.90 cm³"), screen.rows())
        // Position 5 switches both the heading and the figure to the crane rail.
        screen.wheel(R.id.mWheelPicker).pick(5)
        assertEquals("起重机用钢轨：", screen.text(R.id.styleLabel))
        assertEquals(R.drawable.gangguiqtu, screen.image())
    }

    /** Rule: every pick is kept in the "BJ" preferences and a screen opened again comes back on it. */
    @Test
    fun aScreenOpensOnTheFirstEntryThenOnTheLastPick() {
        val first = open(RezhaGActivity::class.java)
        assertEquals("工  10", first.text(R.id.nameLabel))
        first.wheel(R.id.mWheelPicker).pick(5)
        // The pick is kept under selfID + "0", here "rezhaG0".
        assertEquals(5, first.getSharedPreferences("BJ", 0).getInt("rezhaG0", -1))
        val again = open(RezhaGActivity::class.java)
        assertEquals("工  18", again.text(R.id.nameLabel))
        assertEquals(5, again.wheel(R.id.mWheelPicker).checked())
        // The reopened screen shows 工 18's area without any pick.
        assertEquals("截面面积=30.74 cm²", again.rows()[0])
        val h = open(RezhaHActivity::class.java)
        h.findViewById<RadioButton>(R.id.radioHT).performClick()
        h.wheel(R.id.wheelPicker).pick(2)
        val hAgain = open(RezhaHActivity::class.java)
        // The H-beam type radio is kept as well as its wheel position.
        assertTrue(hAgain.findViewById<RadioButton>(R.id.radioHT).isChecked)
        assertEquals(2, hAgain.wheel(R.id.wheelPicker).checked())
        assertEquals("HT 100 x 100", hAgain.text(R.id.nameLabel))
    }

    /** Rule: a row whose name ends in '>' opens 重量计算 with its kg/m value or 长细比 with its radius. */
    @Test
    fun arrowRowsOpenTheWeightAndSlendernessScreens() {
        val screen = open(RezhaGActivity::class.java)
        val weight = screen.tapRow("理论重量  >")!!
        assertEquals(ZhongliangActivity::class.java.name, weight.component!!.className)
        // 11.25 is the weight row of 工 10, the default pick, and 4.13 is its radius of gyration.
        // The row's shown text is what travels as passData.
        assertEquals("11.25", weight.getStringExtra("passData"))
        val radius = screen.tapRow("惯性半径  >")!!
        assertEquals(Lambda::class.java.name, radius.component!!.className)
        assertEquals("4.13", radius.getStringExtra("passData"))
        // A row without '>' starts nothing.
        assertNull(screen.tapRow("截面面积"))
        val angle = open(RezhaJActivity::class.java).tapRow("惯性半径  >")!!
        assertEquals(Lambda::class.java.name, angle.component!!.className)
        assertEquals("1.94", angle.getStringExtra("passData"))
    }

    /** Rule: the free version keeps picks within maxSize and its paid tab shut; ifBuy opens the tab. */
    @Test
    fun theFreeVersionLimitsPicksAndThePaidTab() {
        val screen = open(RezhaJActivity::class.java)
        screen.wheel(R.id.wheelPicker0).pick(15)
        // Position 15 snaps back to 9, the limit in maxSize "rezhaDJ", whose name "L 63 x" appears
        // in the note.
        assertEquals(9, screen.wheel(R.id.wheelPicker0).checked())
        assertEquals("L 63x5", screen.text(R.id.nameLabel))
        assertTrue(note().contains("最大型号为L 63 x。"))
        shadowOf(screen).clickMenuItem(R.id.itemB)
        idle()
        // Without a purchase, the menu item only shows a note and the first fragment stays.
        assertTrue(note().contains("不提供不等边角钢查询"))
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragmentView) is RezhaDJFragment)
        assertTrue(screen.items!![1].isEnabled)
        val bar = open(RezhaGBActivity::class.java)
        bar.wheel(R.id.wheelPicker0).pick(20)
        assertEquals("φ 13", bar.text(R.id.nameLabel))
        assertTrue(note().contains("最大型号为φ 13。"))
        ifBuy = true
        shadowOf(screen).clickMenuItem(R.id.itemB)
        idle()
        // With ifBuy set, the same menu item swaps in RezhaBDJFragment, and the test expects
        // items[1] disabled and items[0] enabled.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragmentView) is RezhaBDJFragment)
        assertFalse(screen.items!![1].isEnabled)
        assertTrue(screen.items!![0].isEnabled)
        // The new tab opens on its first entry, L 25x16x3.
        assertEquals("L 25x16x3", screen.text(R.id.nameLabel))
        assertEquals("截面面积=1.16 cm²", screen.rows()[0])
    }
}
