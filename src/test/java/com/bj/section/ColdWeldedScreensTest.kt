/*
 * Opens the cold-formed and welded activities through shared helpers, moves wheels or types sizes,
 * then compares the name label and the result row texts. Picks past a screen's free limit need
 * ifBuy, a top-level var, so tests set it before the screen opens and reset it after each test.
 * The last test follows one typed size through Done, a touch elsewhere, an Enter key and a reopen.
 * It also checks the "BJ" preference that holds the size.
 */
package com.bj.section

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cold-formed and welded screens: each tab's rows follow its pick or typed sizes. */
@RunWith(RobolectricTestRunner::class)
class ColdWeldedScreensTest {
    @After
    fun free() {
        // ifBuy is a top-level var, so this puts it back to the unpaid default before the next
        // test.
        ifBuy = false
    }

    private fun Activity.wheel(id: Int, position: Int) = findViewById<WheelPicker>(id).pick(position)
    private fun Activity.edit(id: Int) = findViewById<EditText>(id)

    @Test
    fun cSteelTableRowsFollowBothWheels() {
        val screen = open(CSteelActivity::class.java)
        screen.wheel(R.id.wheelPicker0, 1)
        screen.wheel(R.id.wheelPicker1, 2)
        assertEquals("C 140x50x20x2.0", screen.text(R.id.nameLabel))
        assertEquals(listOf("截面面积=5.30 cm²", "理论重量  >=4.16 kg/m", "x - x 轴=155.7 cm⁴", ">=5.42 cm", "=22.25 cm³"),
            screen.rows().take(5))
    }

    @Test
    fun zSteelTableRowsFollowBothWheels() {
        val screen = open(ZSteelActivity::class.java)
        screen.wheel(R.id.wheelPicker0, 2)
        screen.wheel(R.id.wheelPicker1, 1)
        assertEquals("Z 160x60x20x1.8", screen.text(R.id.nameLabel))
        // 5.55 cm² × 0.785 = 4.36 kg/m, since one metre of 1 cm² steel at 7.85 g/cm³ weighs 0.785
        // kg.
        assertEquals(listOf("截面面积=5.55 cm²", "理论重量  >=4.36 kg/m", "x₁ - x₁ 轴=221.7 cm⁴", ">=6.32 cm", "=27.71 cm³"),
            screen.rows().take(5))
    }

    @Test
    fun zSteelTypedRowsFollowTheSizes() {
        val screen = paid(ZSteelActivity::class.java)
        screen.type(R.id.editText1, "160")
        screen.type(R.id.editText2, "-")
        // The refused "-" leaves the second size at its default, so the name shows 60 next to the
        // typed 160.
        assertEquals("Z 160x60x25x2.5", screen.text(R.id.textView))
        assertEquals(listOf("截面面积=8.00 cm²", "理论重量  >=6.28 kg/m"), screen.shownRows().take(2))
        assertEquals("y₁ - y₁ 轴=95.56 cm⁴", screen.rows()[7])
    }

    @Test
    fun rectangularTubeTableRowsFollowTheRadioAndWheels() {
        val screen = open(LwJuGActivity::class.java)
        screen.findViewById<TextView>(R.id.radio2).performClick()
        screen.wheel(R.id.wheelPicker0, 5)
        screen.wheel(R.id.wheelPicker1, 3)
        assertEquals("口 50x30x2.5", screen.text(R.id.nameLabel))
        // Position 5 with radio2 gives 50x30, and the expected corner radius R5 equals 2 × 2.5.
        assertEquals("R5", screen.text(R.id.Label4))
        assertEquals(listOf("截面面积=3.59 cm²", "理论重量  >=2.82 kg/m", "外表面积=0.151 m²/m"), screen.rows().take(3))
    }

    @Test
    fun rectangularTubeTypedRowsFollowTheSizes() {
        val screen = paid(LwJuGActivity::class.java)
        screen.type(R.id.editText2, "80")
        screen.type(R.id.editText3, "4")
        screen.type(R.id.editText3, "-")
        // This is a square tube 80 wide with t = 4 and outer radius 8. The area is 4·4·(80 − 4) =
        // 1216 mm², less (4 − π)(8² − 4²) ≈ 41, giving 1175 mm². The outer perimeter is 320 − 8·8
        // + 2π·8 ≈ 306 mm, giving 0.306 m²/m.
        assertEquals("口 80x4", screen.text(R.id.textView))
        assertEquals(listOf("截面面积=11.75 cm²", "理论重量  >=9.22 kg/m", "外表面积=0.306 m²/m", "外圆弧半径=8.00 mm", "惯性矩=111.0 cm⁴"),
            screen.rows().take(5))
    }

    @Test
    fun roundTubeOpensOnItsDefaultAndFollowsBothWheels() {
        val screen = open(LwYGActivity::class.java)
        // The screen opens on its default entry before any pick.
        assertEquals("Φ 42.3x3.0", screen.text(R.id.nameLabel))
        screen.wheel(R.id.wheelPicker0, 4)
        screen.wheel(R.id.wheelPicker1, 2)
        assertEquals("Φ 48x2.5", screen.text(R.id.nameLabel))
        // For Φ 48x2.5, π(48² − 43²)/4 = 357 mm², and π·0.048 = 0.151 m² of outer surface per
        // metre.
        assertEquals(listOf("截面面积=3.57 cm²", "理论重量  >=2.81 kg/m", "外表面积=0.151 m²/m", "惯性矩=9.28 cm⁴", "惯性半径  >=1.61 cm"),
            screen.rows().take(5))
    }

    @Test
    fun weldedTubeTypedRowsFollowTheSizes() {
        val screen = paid(HanjieYGActivity::class.java)
        screen.type(R.id.editText1, "100")
        screen.type(R.id.editText2, "4")
        screen.type(R.id.editText2, ".")
        assertEquals("Φ 100x4", screen.text(R.id.textView))
        // π(100² − 92²)/4 = 1206 mm², which is 12.06 cm² or 9.47 kg/m, and π·0.1 = 0.314 m²/m.
        assertEquals(listOf("截面面积=12.06 cm²", "理论重量  >=9.47 kg/m", "外表面积=0.314 m²/m"), screen.shownRows().take(3))
    }

    @Test
    fun symmetricHRowsFollowTheFourWheels() {
        val screen = open(HanjieHActivity::class.java)
        screen.wheel(R.id.wheelPicker0, 5)
        screen.wheel(R.id.wheelPicker1, 14)
        screen.wheel(R.id.wheelPicker2, 7)
        screen.wheel(R.id.wheelPicker3, 9)
        assertEquals("H 300x150x8x10", screen.text(R.id.nameLabel))
        // Two flanges of 150·10 plus a web of 8·280 make 5240 mm². Ix = (150·300³ − 142·280³)/12 ≈
        // 77.73·10⁶ mm⁴ = 7773 cm⁴.
        assertEquals(listOf("截面面积=52.40 cm²", "理论重量  >=41.13 kg/m", "外表面积=1.18 m²/m", "惯性矩=7773 cm⁴"),
            screen.rows().take(4))
    }

    @Test
    fun asymmetricHTypedRowsFollowTheSizes() {
        val screen = paid(HanjieHActivity::class.java)
        screen.type(R.id.editText1, "300")
        screen.type(R.id.editText1, ".")
        // Flanges of 300·14 and 200·12 plus a web of 8·(300 − 26) make 8792 mm², or 87.92 cm².
        assertEquals("H 300x300(200)x8x14(12)", screen.text(R.id.textView))
        assertEquals(listOf("截面面积=87.92 cm²", "理论重量  >=69.02 kg/m", "外表面积=1.58 m²/m"), screen.shownRows().take(3))
        assertEquals("截面模数=1173 cm³", screen.rows()[7])
    }

    @Test
    fun thinWalledHRowsFollowTheWheel() {
        // Position 42 lies past the maxSize "hanjieLH" limit of 9, so the purchase is set before
        // opening.
        ifBuy = true
        val screen = open(HanjieLHActivity::class.java)
        screen.wheel(R.id.wheelPicker0, 42)
        assertEquals("LH 250x200", screen.text(R.id.nameLabel))
        assertEquals("10.0", screen.text(R.id.t2Label))
        assertEquals(listOf("截面面积=53.80 cm²", "理论重量  >=42.23 kg/m", "外表面积=1.29 m²/m"), screen.rows().take(3))
    }

    @Test
    fun lippedThinWalledHRowsFollowTheWheel() {
        val screen = paid(HanjieLHActivity::class.java)
        screen.wheel(R.id.wheelPicker0, 3)
        assertEquals("CLH 150x100", screen.text(R.id.nameLabel))
        assertEquals(listOf("截面面积=9.44 cm²", "理论重量  >=7.41 kg/m", "x - x 轴=367.5 cm⁴", "=49.00 cm³", ">=6.24 cm"),
            screen.rows().take(5))
    }

    @Test
    fun aTypedSizeIsTakenOnLeavingTheFieldKeptAndRestoredWhenEmptyOrZero() {
        var screen = paid(CSteelActivity::class.java)
        val height = screen.focus(R.id.editText1)
        // 180 is the default height, shown as the hint while the field is empty.
        assertEquals("180", height.hint)
        height.setText("200")
        height.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals("C 200x60x25x2.5", screen.text(R.id.textView))
        assertEquals("截面面积=9.00 cm²", screen.shownRows()[0])
        assertEquals("y - y 轴=51.57 cm⁴", screen.rows()[8])

        screen.focus(R.id.editText2)
        // A touch outside the focused field leaves its text at 60.
        screen.findViewById<TextView>(R.id.textView)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        assertEquals("60", screen.edit(R.id.editText2).text.toString())
        val thickness = screen.focus(R.id.editText4)
        thickness.setText("0")
        thickness.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        idle()
        // A zero thickness is refused on Enter, and the field returns to the previous 2.5.
        assertEquals("2.5", thickness.text.toString())
        screen.type(R.id.editText4, ".")
        assertEquals("2.5", thickness.text.toString())
        // The typed height is kept as a string under "csteelZDY0", and the reopened screen is
        // expected to show it again.
        assertEquals("200", screen.getSharedPreferences("BJ", 0).getString("csteelZDY0", null))

        screen = open(CSteelActivity::class.java)
        assertEquals("C 200x60x25x2.5", screen.text(R.id.textView))
        assertEquals("截面面积=9.00 cm²", screen.rows()[0])
    }
}
