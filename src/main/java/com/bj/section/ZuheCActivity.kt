/*
 * Computes section properties for a member built from two identical channels, either in the layout
 * drawn by zuhe_cd_tu or back to back with a gap chosen from a spinner. The wheel picker sets
 * selected, an index shared by nameList, sizeList and dataArray. The radio group sets
 * radioSelected, and the spinner sets spinnerSelectedID. Every change, and every onStart, runs
 * getWork, which reads the tables at that index, doubles the single-channel values and applies the
 * parallel-axis shift for the chosen layout. It then refreshes the output list and writes the
 * three choices to SharedPreferences "BJ", which onCreate reads before wiring up the widgets.
 */
package com.bj.section

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

import kotlinx.android.synthetic.main.activity_zuhe_c.*

import kotlin.math.pow
import kotlin.math.sqrt

class ZuheCActivity : AppCompatActivity() {
    val selfID = "zuheC"
    var myListAdapter: OutputAdapter? = null
    /**
     * Must stay within 0..40, because it indexes all three parallel tables.
     */
    var selected = 0
    var radioSelected = 0
    /**
     * The default of 3 is also the fallback used when reading preferences.
     */
    var spinnerSelectedID = 3
    val listItems: MutableList<Map<String, Any>> = ArrayList()

    /**
     * Each label pairs by position with one row of sizeList and one row of dataArray; the wheel
     * and nameLabel show it with a "2 " prefix.
     */
    private val nameList = listOf(
        "[  5", "[  6.3", "[  6.5", "[  8", "[  10", "[  12", "[  12.6", "[  14a", "[  14b", "[  16a", "[  16b", "[  18a", "[  18b", "[  20a", "[  20b", "[  22a", "[  22b", "[  24a", "[  24b", "[  24c", "[  25a", "[  25b", "[  25c", "[  27a", "[  27b", "[  27c", "[  28a", "[  28b", "[  28c", "[  30a", "[  30b", "[  30c", "[  32a", "[  32b", "[  32c", "[  36a", "[  36b", "[  36c", "[  40a", "[  40b", "[  40c")
    /**
     * getWork reads only columns 0, 1 and 6 of each row, as h, b and z0.
     */
    private val sizeList: List<List<Any>> = listOf(
        listOf(50, 37, 4.5, 7.0, 7.0, 3.5, 1.35),
        listOf(63, 40, 4.8, 7.5, 7.5, 3.8, 1.36),
        listOf(65, 40, 4.3, 7.5, 7.5, 3.8, 1.38),
        listOf(80, 43, 5.0, 8.0, 8.0, 4.0, 1.43),
        listOf(100, 48, 5.3, 8.5, 8.5, 4.2, 1.52),
        listOf(120, 53, 5.5, 9.0, 9.0, 4.5, 1.62),
        listOf(126, 53, 5.5, 9.0, 9.0, 4.5, 1.59),
        listOf(140, 58, 6.0, 9.5, 9.5, 4.8, 1.71),
        listOf(140, 60, 8.0, 9.5, 9.5, 4.8, 1.67),
        listOf(160, 63, 6.5, 10.0, 10.0, 5.0, 1.80),
        listOf(160, 65, 8.5, 10.0, 10.0, 5.0, 1.75),
        listOf(180, 68, 7.0, 10.5, 10.5, 5.2, 1.88),
        listOf(180, 70, 9.0, 10.5, 10.5, 5.2, 1.84),
        listOf(200, 73, 7.0, 11.0, 11.0, 5.5, 2.01),
        listOf(200, 75, 9.0, 11.0, 11.0, 5.5, 1.95),
        listOf(220, 77, 7.0, 11.5, 11.5, 5.8, 2.10),
        listOf(220, 79, 9.0, 11.5, 11.5, 5.8, 2.03),
        listOf(240, 78, 7.0, 12.0, 12.0, 6.0, 2.10),
        listOf(240, 80, 9.0, 12.0, 12.0, 6.0, 2.03),
        listOf(240, 82, 11.0, 12.0, 12.0, 6.0, 2.00),
        listOf(250, 78, 7.0, 12.0, 12.0, 6.0, 2.07),
        listOf(250, 80, 9.0, 12.0, 12.0, 6.0, 1.98),
        listOf(250, 82, 11.0, 12.0, 12.0, 6.0, 1.92),
        listOf(270, 82, 7.5, 12.5, 12.5, 6.2, 2.13),
        listOf(270, 84, 9.5, 12.5, 12.5, 6.2, 2.06),
        listOf(270, 86, 11.5, 12.5, 12.5, 6.2, 2.03),
        listOf(280, 82, 7.5, 12.5, 12.5, 6.2, 2.10),
        listOf(280, 84, 9.5, 12.5, 12.5, 6.2, 2.02),
        listOf(280, 86, 11.5, 12.5, 12.5, 6.2, 1.95),
        listOf(300, 85, 7.5, 13.5, 13.5, 6.8, 2.17),
        listOf(300, 87, 9.5, 13.5, 13.5, 6.8, 2.13),
        listOf(300, 89, 11.5, 13.5, 13.5, 6.8, 2.09),
        listOf(320, 88, 8.0, 14.0, 14.0, 7.0, 2.24),
        listOf(320, 90, 10.0, 14.0, 14.0, 7.0, 2.16),
        listOf(320, 92, 12.0, 14.0, 14.0, 7.0, 2.09),
        listOf(360, 96, 9.0, 16.0, 16.0, 8.0, 2.44),
        listOf(360, 98, 11.0, 16.0, 16.0, 8.0, 2.37),
        listOf(360, 100, 13.0, 16.0, 16.0, 8.0, 2.34),
        listOf(400, 100, 10.5, 18.0, 18.0, 9.0, 2.49),
        listOf(400, 102, 12.5, 18.0, 18.0, 9.0, 2.44),
        listOf(400, 104, 14.5, 18.0, 18.0, 9.0, 2.42)
    )
    /**
     * getWork doubles columns 0 to 3 into a (and g), a1, ix and the Iy term.
     */
    private val dataArray: List<List<Number>> = listOf(
        listOf(6.925, 0.226, 26.0, 8.3),
        listOf(8.446, 0.262, 50.8, 11.9),
        listOf(8.292, 0.267, 55.2, 12.0),
        listOf(10.24, 0.307, 101, 16.6),
        listOf(12.74, 0.365, 198, 25.6),
        listOf(15.36, 0.423, 346, 37.4),
        listOf(15.69, 0.435, 391, 38.0),
        listOf(18.51, 0.480, 564, 53.2),
        listOf(21.31, 0.484, 609, 61.1),
        listOf(21.95, 0.538, 866, 73.3),
        listOf(25.15, 0.542, 935, 83.4),
        listOf(25.69, 0.596, 1270, 98.6),
        listOf(29.29, 0.600, 1370, 111),
        listOf(28.83, 0.654, 1780, 128),
        listOf(32.83, 0.658, 1910, 144),
        listOf(31.83, 0.709, 2390, 158),
        listOf(36.23, 0.713, 2570, 176),
        listOf(34.21, 0.752, 3050, 174),
        listOf(39.01, 0.756, 3280, 194),
        listOf(43.81, 0.760, 3510, 213),
        listOf(34.91, 0.722, 3370, 176),
        listOf(39.91, 0.776, 3530, 196),
        listOf(44.91, 0.780, 3690, 218),
        listOf(39.27, 0.826, 4360, 216),
        listOf(44.67, 0.830, 4690, 239),
        listOf(50.07, 0.834, 5020, 261),
        listOf(40.02, 0.846, 4760, 218),
        listOf(45.62, 0.850, 5130, 242),
        listOf(51.22, 0.854, 5500, 268),
        listOf(43.89, 0.897, 6050, 260),
        listOf(49.89, 0.901, 6500, 289),
        listOf(55.89, 0.905, 6950, 316),
        listOf(48.50, 0.947, 7600, 305),
        listOf(54.90, 0.951, 8140, 336),
        listOf(61.30, 0.955, 8690, 374),
        listOf(60.89, 1.053, 11900, 455),
        listOf(68.09, 1.057, 12700, 497),
        listOf(75.29, 1.061, 13400, 536),
        listOf(75.04, 1.144, 17600, 592),
        listOf(83.04, 1.148, 18600, 640),
        listOf(91.04, 1.152, 19700, 688)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zuhe_c)
        title = "组合槽钢"
        val settings = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // Keys are selfID plus "0", "1" and "2", the same keys getWork writes back, with defaults
        // 0, 0 and 3.
        selected = settings.getInt(selfID + "0", 0)
        radioSelected = settings.getInt(selfID + "1", 0)
        spinnerSelectedID = settings.getInt(selfID + "2", 3)

        val spinnerAdapter = ArrayAdapter(this, R.layout.spinner_item, R.id.textview, spinnerArray)
        spinner.adapter = spinnerAdapter
        // Passing false selects the item without animation; the listener is attached only after
        // this call.
        spinner.setSelection(spinnerSelectedID, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, l: Long) {
                spinnerSelectedID = pos
                getWork()
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Picks the button by child position, so the child order must match radioSelected values 0
        // and 1.
        radioGroup.check(radioGroup.getChildAt(radioSelected).id)
        // the spinner value is only used for the back-to-back layout
        if (radioSelected == 0) {
            imageView.setImageResource(R.drawable.zuhe_cd_tu)
            spinner.visibility = View.INVISIBLE
        } else {
            imageView.setImageResource(R.drawable.zuhe_cb_tu)
            spinner.visibility = View.VISIBLE
        }
        // radio1 maps to 0 and any other checked id maps to 1, and the image and spinner
        // visibility follow.
        radioGroup.setOnCheckedChangeListener { _, i ->
            if (radio1.id == i) {
                radioSelected = 0
                imageView.setImageResource(R.drawable.zuhe_cd_tu)
                spinner.visibility = View.INVISIBLE
            } else {
                radioSelected = 1
                imageView.setImageResource(R.drawable.zuhe_cb_tu)
                spinner.visibility = View.VISIBLE
            }
            getWork()
        }

        setdateWheelPicker()
        setWheelPicker(mWheelPicker)
        mWheelPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(wheelPicker: WheelPicker, any: Any, i: Int) {
                // With ifBuy false, a position past max is clamped. For example, if max were 10
                // and the wheel reached 15, selected becomes 10, the wheel snaps back to 10 and
                // freeNote1 receives "[  16b".
                val max = maxSize[selfID] as Int
                if (!ifBuy && i > max) {
                    selected = max
                    wheelPicker.setSelectedItemPosition(max, false)
                    freeNote1(this@ZuheCActivity, nameList[max])
                } else {
                    selected = i
                }
                getWork()
            }
        })
        outputList.setOnItemClickListener { _, view, _, _ ->
            if (view.findViewById<TextView>(R.id.name).text != "" && view.findViewById<TextView>(R.id.name).text.last() == '>') {
                if (view.findViewById<TextView>(R.id.unit).text == "kg/m") {
                    val intent = Intent(this@ZuheCActivity, ZhongliangActivity::class.java)
                    intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@ZuheCActivity, Lambda::class.java)
                    intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                }
            } else {
                view.isSelected = true
            }
        }

        // Binds the image, data, unit and name keys of each listItems map to tx_item views;
        // getWork refills listItems in place, so this adapter keeps the same list.
        myListAdapter = OutputAdapter(this, listItems, R.layout.tx_item, arrayOf("image", "data", "unit", "name"), intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name))
        outputList.adapter = myListAdapter
    }

    override fun onStart() {
        super.onStart()
        // Recomputes on every start, so the list and saved state match the restored selections.
        getWork()
    }

    private fun setdateWheelPicker() {
        val data: MutableList<String> = ArrayList()
        for (i in nameList) {
            data.add("2 $i")
        }
        mWheelPicker.data = data
        // Restores the position read from preferences in onCreate, which must run before this
        // call.
        mWheelPicker.setSelectedItemPosition(selected, false)
    }

    @SuppressLint("SetTextI18n")
    fun getWork() {
        // Example at index 0: h = 50, b = 37, z0 = 1.35.
        val sizeData = sizeList[selected]
        val h = sizeData[0].toString()
        val b = sizeData[1].toString()
        val z0 = sizeData[6].toString()
        // Read in both layouts, but converted to a number only in the layout 1 branches.
        val gap = spinner.selectedItem.toString()

        nameLabel.text = "2 ${nameList[selected]}"

        val dataList = dataArray[selected]

        val a = 2.0 * (dataList[0].toDouble())
        // For index 0, a = 2 × 6.925 = 13.85, and g = 13.85 / 1e4 × 7850 ≈ 10.87.
        val g = 2.0 * (dataList[0].toDouble()) / 1.0e4 * 7.85e3
        val a1 = 2.0 * (dataList[1].toDouble())
        val ix = 2.0 * (dataList[2].toDouble())
        val iy = if (radioSelected == 0) {
            // Layout 0 shifts each channel by b/10 − z0. For index 0 that is 3.7 − 1.35 = 2.35, so
            // iy = 2 × (8.3 + 6.925 × 5.5225) ≈ 93.09.
            2.0 * (dataList[3].toDouble() + dataList[0].toDouble() * (b.toDouble() / 10 - z0.toDouble()).pow(2))
        } else {
            // Layout 1 shifts each channel by z0 plus half the gap divided by 10. With gap = 10 and
            // index 0, the shift is 1.85 and iy = 2 × (8.3 + 6.925 × 3.4225) ≈ 64.00.
            2.0 * (dataList[3].toDouble() + dataList[0].toDouble() * (z0.toDouble() + gap.toDouble() / 20).pow(2))
        }

        // Dividing by h/2 and by 10 gives 20/h. For index 0, ix = 52, so wx = 20 × 52 / 50 = 20.8.
        val wx = 20 * ix / h.toDouble()
        val ixx = sqrt(ix / a)
        val wy = if (radioSelected == 0) {
            // For index 0 in layout 0, wy = 10 × 93.09 / 37 ≈ 25.16.
            10 * iy / b.toDouble()
        } else {
            // In layout 1, the distance is half the gap plus b, so the gap widens the divisor
            // along with iy.
            10 * iy / (gap.toDouble() / 2 + b.toDouble())
        }
        val iyx = sqrt(iy / a)

        // Three rows of three pairs, each a label (a string resource id or a literal string) and
        // the value passed through dot, handed to builtdAdapterData.
        val data = listOf(
            listOf(
                listOf(R.string.ASt, dot(a)),
                listOf(R.string.gSt, dot(g)),
                listOf(R.string.A1St, dot(a1))
            ),
            listOf(
                listOf("Ix'St", dot(ix)),
                listOf("Wx'St", dot(wx)),
                listOf("ixx'St", dot(ixx))
            ),
            listOf(
                listOf("Iy'St", dot(iy)),
                listOf(R.string.WySt, dot(wy)),
                listOf(R.string.iyxSt, dot(iyx))
            )
        )
        // Clearing first keeps old rows from piling up, and the notify makes the ListView redraw
        // from the shared list.
        listItems.clear()
        listItems.addAll(builtdAdapterData(data))
        myListAdapter?.notifyDataSetChanged()

        val editor = getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        editor.putInt(selfID + "0", selected)
        editor.putInt(selfID + "1", radioSelected)
        editor.putInt(selfID + "2", spinnerSelectedID)
        // commit writes synchronously, and it runs on every recompute, so the saved state always
        // matches the list on screen.
        editor.commit()
    }
}
