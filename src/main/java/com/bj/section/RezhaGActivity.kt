/*
 * Shows the dimensions and section properties of one hot-rolled steel profile picked from a wheel.
 * Three parallel tables, indexed by the shared `selected` position, hold the names, the drawn
 * sizes and the area and inertia values. Each wheel change runs `getWork`, which fills the size
 * labels, rebuilds the shared `listItems` behind the output list and saves the position in the
 * "BJ" preferences. That position is restored in `onCreate` before the wheel is filled, and
 * `getWork` runs again in every `onStart`.
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.AdapterView
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

import kotlin.math.sqrt

class RezhaGActivity : AppCompatActivity() {

    /**
     * Row index into `nameList`, `sizeList` and `dataArray` together; it is restored from and
     * written back to the key "rezhaG0".
     */
    var selected = 0
    /**
     * Prefix of the preferences key and the key looked up in `maxSize` for the free-selection
     * limit.
     */
    val selfID = "rezhaG"
    var myListAdapter: OutputAdapter? = null
    /**
     * The adapter keeps this exact instance, so `getWork` refills it in place rather than
     * replacing it.
     */
    val listItems: MutableList<Map<String, Any>> = ArrayList()
    /**
     * Its 45 entries line up one-to-one with the rows of `sizeList` and `dataArray`; adding a
     * profile means adding a row to all three at the same index.
     */
    private val nameList = listOf(
        "工  10", "工  12", "工  12.6", "工  14", "工  16", "工  18", "工  20a", "工  20b", "工  22a", "工  22b",
        "工  24a", "工  24b", "工  25a", "工  25b", "工  27a", "工  27b", "工  28a", "工  28b", "工  30a", "工  30b",
        "工  30c", "工  32a", "工  32b", "工  32c", "工  36a", "工  36b", "工  36c", "工  40a", "工  40b", "工  40c",
        "工  45a", "工  45b", "工  45c", "工  50a", "工  50b", "工  50c", "工  55a", "工  55b", "工  55c", "工  56a",
        "工  56b", "工  56c", "工  63a", "工  63b", "工  63c"
    )
    /**
     * The first two columns are integer literals and the rest are doubles, so each row is a list
     * of `Number`; `getWork` turns the values into strings before showing them.
     */
    private val sizeList = listOf(
        //      h      b      d      t      r     r1
        listOf(100, 68, 4.5, 7.6, 6.5, 3.3),
        listOf(120, 74, 5.0, 8.4, 7.0, 3.5),
        listOf(126, 74, 5.0, 8.4, 7.0, 3.5),
        listOf(140, 80, 5.5, 9.1, 7.5, 3.8),
        listOf(160, 88, 6.0, 9.9, 8.0, 4.0),
        listOf(180, 94, 6.5, 10.7, 8.5, 4.3),
        listOf(200, 100, 7.0, 11.4, 9.0, 4.5),
        listOf(200, 102, 9.0, 11.4, 9.0, 4.5),
        listOf(220, 110, 7.5, 12.3, 9.5, 4.8),
        listOf(220, 112, 9.5, 12.3, 9.5, 4.8),
        listOf(240, 116, 8.0, 13.0, 10.0, 5.0),
        listOf(240, 118, 10.0, 13.0, 10.0, 5.0),
        listOf(250, 116, 8.0, 13.0, 10.0, 5.0),
        listOf(250, 118, 10.0, 13.0, 10.0, 5.0),
        listOf(270, 122, 8.5, 13.7, 10.5, 5.3),
        listOf(270, 124, 10.5, 13.7, 10.5, 5.3),
        listOf(280, 122, 8.5, 13.7, 10.5, 5.3),
        listOf(280, 124, 10.5, 13.7, 10.5, 5.3),
        listOf(300, 126, 9.0, 14.4, 11.0, 5.5),
        listOf(300, 128, 11.0, 14.4, 11.0, 5.5),
        listOf(300, 130, 13.0, 14.4, 11.0, 5.5),
        listOf(320, 130, 9.5, 15.0, 11.5, 5.8),
        listOf(320, 132, 11.5, 15.0, 11.5, 5.8),
        listOf(320, 134, 13.5, 15.0, 11.5, 5.8),
        listOf(360, 136, 10.0, 15.8, 12.0, 6.0),
        listOf(360, 138, 12.0, 15.8, 12.0, 6.0),
        listOf(360, 140, 14.0, 15.8, 12.0, 6.0),
        listOf(400, 142, 10.5, 16.5, 12.5, 6.3),
        listOf(400, 144, 12.5, 16.5, 12.5, 6.3),
        listOf(400, 146, 14.5, 16.5, 12.5, 6.3),
        listOf(450, 150, 11.5, 18.0, 13.5, 6.8),
        listOf(450, 152, 13.5, 18.0, 13.5, 6.8),
        listOf(450, 154, 15.5, 18.0, 13.5, 6.8),
        listOf(500, 158, 12.0, 20.0, 14.0, 7.0),
        listOf(500, 160, 14.0, 20.0, 14.0, 7.0),
        listOf(500, 162, 16.0, 20.0, 14.0, 7.0),
        listOf(550, 166, 12.5, 21.0, 14.5, 7.3),
        listOf(550, 168, 14.5, 21.0, 14.5, 7.3),
        listOf(550, 170, 16.5, 21.0, 14.5, 7.3),
        listOf(560, 166, 12.5, 21.0, 14.5, 7.3),
        listOf(560, 168, 14.5, 21.0, 14.5, 7.3),
        listOf(560, 170, 16.5, 21.0, 14.5, 7.3),
        listOf(630, 176, 13.0, 22.0, 15.0, 7.5),
        listOf(630, 178, 15.0, 22.0, 15.0, 7.5),
        listOf(630, 180, 17.0, 22.0, 15.0, 7.5)
    )

    private val dataArray: List<List<Number>> = listOf(//0~3=A,A1,Ix,Iy
        listOf(14.33, 0.432, 245, 33.0),
        listOf(17.8, 0.493, 436, 46.9),
        listOf(18.1, 0.505, 488, 46.9),
        listOf(21.5, 0.553, 712, 64.4),
        listOf(26.11, 0.621, 1130, 93.1),
        listOf(30.74, 0.681, 1660, 122),
        listOf(35.55, 0.742, 2370, 158),
        listOf(39.55, 0.746, 2500, 169),
        listOf(42.1, 0.817, 3400, 225),
        listOf(46.5, 0.821, 3570, 239),
        listOf(47.71, 0.878, 4570, 280),
        listOf(52.51, 0.882, 4800, 297),
        listOf(48.51, 0.898, 5020, 280),
        listOf(53.51, 0.902, 5280, 309),
        listOf(54.52, 0.958, 6550, 345),
        listOf(59.92, 0.962, 6870, 366),
        listOf(55.37, 0.978, 7110, 345),
        listOf(60.97, 0.982, 7480, 379),
        listOf(61.22, 1.031, 8950, 400),
        listOf(67.22, 1.035, 9400, 422),
        listOf(73.22, 1.039, 9850, 445),
        listOf(67.12, 1.084, 11100, 460),
        listOf(73.52, 1.088, 11600, 502),
        listOf(79.92, 1.092, 12200, 544),
        listOf(76.44, 1.185, 15800, 552),
        listOf(83.64, 1.189, 16500, 582),
        listOf(90.84, 1.193, 17300, 612),
        listOf(86.07, 1.285, 21700, 660),
        listOf(94.07, 1.289, 22800, 692),
        listOf(102.1, 1.293, 23900, 727),
        listOf(102.4, 1.411, 32200, 855),
        listOf(111.4, 1.415, 33800, 894),
        listOf(120.4, 1.419, 35300, 938),
        listOf(119.2, 1.539, 46500, 1120),
        listOf(129.2, 1.543, 48600, 1170),
        listOf(139.2, 1.547, 50600, 1220),
        listOf(134.1, 1.667, 62900, 1370),
        listOf(145.1, 1.671, 65600, 1420),
        listOf(156.1, 1.675, 68400, 1480),
        listOf(135.4, 1.687, 65600, 1370),
        listOf(146.6, 1.691, 68500, 1490),
        listOf(157.8, 1.695, 71400, 1560),
        listOf(154.6, 1.862, 93900, 1700),
        listOf(167.2, 1.866, 98100, 1810),
        listOf(179.8, 1.87, 102000, 1920)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rezha_g)
        title = "热轧工字钢"
        // Must be read before `setdateWheelPicker` so that the wheel opens on the stored row.
        selected = getSharedPreferences("BJ", Context.MODE_PRIVATE).getInt("${selfID}0", 0)
        setdateWheelPicker()
        val wheelPicker = findViewById<WheelPicker>(R.id.mWheelPicker)
        setWheelPicker(wheelPicker)
        findViewById<WheelPicker>(R.id.mWheelPicker).onItemSelectedListener =
            object : WheelPicker.OnItemSelectedListener {
                override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                    val freeMax = maxSize[selfID] as Int
                    // Without purchase, positions past the limit are moved back to the limit row
                    // and a note naming that profile is shown. The table is still refreshed, but
                    // for the clamped row.
                    if (!ifBuy && position > freeMax) {
                        selected = freeMax
                        picker.setSelectedItemPosition(selected, false)
                        freeNote1(this@RezhaGActivity, nameList[selected])
                    } else {
                        selected = position
                    }
                    getWork()
                    // Safe call because this listener is created before `myListAdapter` is
                    // assigned further down in `onCreate`.
                    myListAdapter?.notifyDataSetChanged()
                }
            }
        findViewById<BouncListView>(R.id.outputList).onItemClickListener =
            AdapterView.OnItemClickListener { _, view, _, _ ->
                val text = view.findViewById<TextView>(R.id.name).text
                if (text != "") {
                    // Only rows whose name ends in '>' open another screen. The unit text chooses
                    // the target, and the row's data text goes along as "passData"; any other row
                    // is just marked selected.
                    if (view.findViewById<TextView>(R.id.name).text.last() == '>') {
                        val intent =
                            if (view.findViewById<TextView>(R.id.unit).text == "kg/m") {
                                Intent(this, ZhongliangActivity::class.java)
                            } else {
                                Intent(this, Lambda::class.java)
                            }
                        intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                        startActivity(intent)
                    } else {
                        view.isSelected = true
                    }
                } else {
                    view.isSelected = true
                }
            }
        // The key array and the id array pair up by position, so each map entry from
        // `builtdAdapterData` fills the view with the matching id.
        myListAdapter = OutputAdapter(
            this, listItems, R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"),
            intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        )
        findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
    }

    override fun onStart() {
        super.onStart()
        // Runs in every `onStart`, so the labels and list are rebuilt whenever the screen becomes
        // visible again.
        getWork()
    }

    private fun setdateWheelPicker() {
        findViewById<WheelPicker>(R.id.mWheelPicker).data = nameList
        findViewById<WheelPicker>(R.id.mWheelPicker).setSelectedItemPosition(selected, false)
    }


    fun getWork() {
        // Destructuring a list gives only five components, so `h`, `b`, `d`, `t` and `r` come from
        // it and `r1` is read by index.
        val size = sizeList[selected].map { it.toString() }
        val (h, b, d, t, r) = size
        val r1 = size[5]
        // For row 0, (68 - 4.5) / 4 = 15.875, which shows as "15.9".
        val ratio = "%.1f".format((b.toDouble() - d.toDouble()) / 4)
        findViewById<TextView>(R.id.nameLabel).text = nameList[selected]
        findViewById<TextView>(R.id.mLabel1).text = " $h "
        findViewById<TextView>(R.id.mLabel2).text = " $b "
        findViewById<TextView>(R.id.mLabel3).text = "r$r1"
        findViewById<TextView>(R.id.mLabel4).text = t
        findViewById<TextView>(R.id.mLabel5).text = ratio
        findViewById<TextView>(R.id.mLabel6).text = d
        findViewById<TextView>(R.id.mLabel7).text = "r$r"
        //0~3=A,A1,Ix,Iy
        val (A, A1, Ix, Iy) = dataArray[selected]
        // Radii are the square root of inertia over area. For row 0, sqrt(245 / 14.33) ≈ 4.135 and
        // sqrt(33.0 / 14.33) ≈ 1.518.
        val (ixx, iyx) = listOf(sqrt((Ix.toDouble() / A.toDouble())), sqrt((Iy.toDouble() / A.toDouble())))
        // Inertia divided by one twentieth of the height or width. For row 0, 20 · 245 / 100 =
        // 49.0 and 20 · 33.0 / 68 ≈ 9.706.
        val (wx, wy) = listOf((20 * Ix.toDouble() / h.toDouble()), (20 * Iy.toDouble() / b.toDouble()))
        // Each group pairs a string resource id with its value passed through `dot()`, and the
        // groups keep their order in the list. For row 0 the second entry starts from 14.33 /
        // 10000 · 7850 ≈ 11.249.
        val output = listOf(
            listOf(
                listOf(R.string.ASt, dot(A.toDouble())),
                listOf(R.string.gSt, dot(A.toDouble() / 10000 * 7850)),
                listOf(R.string.A1St, dot(A1.toDouble()))
            ),
            listOf(
                listOf(R.string.IxSt, dot(Ix.toDouble())),
                listOf(R.string.IySt, dot(Iy.toDouble()))
            ),
            listOf(
                listOf(R.string.ixxSt, dot(ixx)),
                listOf(R.string.iyxSt, dot(iyx))
            ),
            listOf(
                listOf(R.string.WxSt, dot(wx)),
                listOf(R.string.WySt, dot(wy))
            )
        )
        // Clear and add on the same instance keep the adapter attached. Only the wheel listener
        // calls `notifyDataSetChanged` afterwards.
        listItems.clear()
        listItems.addAll(builtdAdapterData(output))
        // Here `apply` is the Kotlin scope function, not the editor's method. `commit()` then
        // writes the position at once, so the next `onCreate` restores it.
        getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().apply {
            putInt("${selfID}0", selected)
        }.commit()
    }
}
