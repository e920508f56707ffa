/*
 * Shows computed section properties for a pair of angles (a "2L" section) picked from a built-in
 * size table, and keeps the chosen inputs between visits. Two wheel pickers choose a row of
 * dataList (the outer size) and a five-value group inside that row (the thickness). A spinner
 * supplies the gap and a radio group picks one of two layouts. Every change updates the shared
 * fields selected, spinnerSelectedID and bianselected and then calls getWork. getWork builds a
 * ZuheBDJ from the table values, refills the output list and writes all four choices to the "BJ"
 * preferences, which onStart reads back first.
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

class ZuheBDJFragment : Fragment() {
    /**
     * Prefix for the four preference keys; the index digit 0 to 3 is appended to it, giving
     * "zuheBDJ0" through "zuheBDJ3".
     */
    val selfID = "zuheBDJ"
    /**
     * Index 0 is the row in bianList and dataList, and index 1 is the group within that row. The
     * default {9, 1} is row "80 x 50" with its second group, d = 6.
     */
    var selected = intArrayOf(9, 1)
    /**
     * Position in the gap spinner. getWork reads the gap from the spinner itself, so this field is
     * only stored and restored.
     */
    var spinnerSelectedID = 3
    /**
     * 0 when radio1 is checked and 1 for any other button. It picks the image and is passed to
     * ZuheBDJ as its last argument.
     */
    var bianselected = 0

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zuhebdj, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Saved choices must be loaded before the pickers are filled, because setdateWheelPicker1
        // indexes dataList with selected[0].
        val sharedPref = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        selected[0] = sharedPref.getInt(selfID + "0", 9)
        selected[1] = sharedPref.getInt(selfID + "1", 1)
        spinnerSelectedID = sharedPref.getInt(selfID + "2", 3)
        bianselected = sharedPref.getInt(selfID + "3", 0)

        val radioGroup: RadioGroup = requireView().findViewById(R.id.radioGroup)
        // The saved value is used as a child index, so child 0 of the group must be radio1 and
        // child 1 the other layout. This check runs before the listener is attached, so it does
        // not trigger getWork.
        radioGroup.check(radioGroup.getChildAt(bianselected).id)
        if (bianselected == 0)
            requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.zuhe_jdb_tu)
        else
            requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.zuhe_j_cb_tu)
        // The listener receives the id of the checked button. Any id other than radio1 counts as
        // layout 1.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, i ->
            val b: RadioButton = requireView().findViewById<RadioButton>(R.id.radio1)
            if (b.id == i) {
                bianselected = 0
                requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.zuhe_jdb_tu)
            } else {
                bianselected = 1
                requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.zuhe_j_cb_tu)
            }
            getWork()
        }
        // The list items are shown through the custom layout's textview. The gap used in getWork
        // is the selected item's text converted to a double.
        val spinnerAdapter = ArrayAdapter<String>(
                activity,
                R.layout.spinner_item,
                R.id.textview,
                spinnerArray
        )
        val spinner = requireView().findViewById<Spinner>(R.id.spinner)
        spinner.adapter = spinnerAdapter
        // The saved position is applied without animation before the listener below is attached.
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(spinnerSelectedID, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                spinnerSelectedID = position
                getWork()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Row labels are filled first. The thickness wheel is then built from the saved row, and
        // there selected[1] is clamped to that row's group count.
        setdateWheelPicker0()
        setdateWheelPicker1()
        val s = arrayListOf(
                requireView().findViewById<WheelPicker>(R.id.wheelPicker0),
                requireView().findViewById<WheelPicker>(R.id.wheelPicker1)
        )
        for (i in s.indices) {
            setWheelPicker(s[i])
            s[i].onItemSelectedListener = object : WheelPicker.OnItemSelectedListener {
                override fun onItemSelected(wheelPicker: WheelPicker, any: Any, position: Int) {
                    // The two wheels share one listener and are told apart by view id.
                    when (wheelPicker.id) {
                        R.id.wheelPicker0 -> {
                            selected[0] = position
                            // A new row can have fewer groups than the old one. Rebuilding wheel 1
                            // clamps selected[1] before getWork indexes the row; without this,
                            // getWork could read past the end of the list.
                            setdateWheelPicker1()
                        }
                        R.id.wheelPicker1 -> selected[1] = position
                    }
                    getWork()
                }
            }

        }
        // A row whose name text is non-empty and ends in '>' opens a detail screen. Any other row
        // is only marked selected.
        requireView().findViewById<BouncListView>(R.id.outputList)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (view.findViewById<TextView>(R.id.name).text != ""
                    && view.findViewById<TextView>(R.id.name).text.last() == '>') {
                // Rows whose unit reads exactly "kg/m" go to ZhongliangActivity, and every other
                // drill-down row goes to Lambda.
                val intent = if (view.findViewById<TextView>(R.id.unit).text == "kg/m")
                    Intent(activity, ZhongliangActivity::class.java)
                else
                    Intent(activity, Lambda::class.java)
                // The row's displayed data text is passed under the key "passData".
                intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                startActivity(intent)
            } else
                view.isSelected = true
        }

        // Each output map's keys "image", "data", "unit" and "name" are bound in the same order to
        // the four view ids below.
        val from = arrayOf("image", "data", "unit", "name")
        myListAdapter = OutputAdapter(activity!!, listItems, R.layout.tx_item, from,
                intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name))
        requireView().findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        // Fills the list once on start, after the adapter exists.
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Pushes the current selections back into both wheels without animation.
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
    }

    /**
     * Outer leg sizes, one per row, in the same order as dataList. Index i here labels
     * dataList[i], so the two lists must stay the same length and order.
     */
    private val bianList = listOf(
            "25 x 16",
            "32 x 20",
            "40 x 25",
            "45 x 28",
            "50 x 32",
            "56 x 36",
            "63 x 40",
            "70 x 45",
            "75 x 50",
            "80 x 50",
            "90 x 56",
            "100 x 63",
            "100 x 80",
            "110 x 70",
            "125 x 80",
            "140 x 90",
            "150 x 90",
            "160 x 100",
            "180 x 110",
            "200 x 125"
    )

    private fun setdateWheelPicker0() {
        val dateList: MutableList<String> = ArrayList()
        for (i in bianList)
            // Each label becomes "2L <size> x", for example "2L 25 x 16 x". The thickness is shown
            // on the second wheel.
            dateList.add("2L $i x")
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).data = dateList
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
    }

    /**
     * Each row is laid out as B, xb and r, followed by one or more groups of five values. Each
     * group holds d, x0, y0, iu and tga, so group k starts at index k*5+3. Every row's length
     * must be 3 plus a multiple of 5.
     */
    private val dataList = listOf(
            listOf(25, 16, 3.5, 3, 0.42, 0.86, 0.14, 0.392,
                    4, 0.46, 0.90, 0.17, 0.381),
            listOf(32, 20, 3.5, 3, 0.49, 1.08, 0.28, 0.382,
                    4, 0.53, 1.12, 0.35, 0.374),
            listOf(40, 25, 4, 3, 0.59, 1.32, 0.56, 0.386,
                    4, 0.63, 1.37, 0.71, 0.381),
            listOf(45, 28, 5, 3, 0.64, 1.47, 0.80, 0.383,
                    4, 0.68, 1.51, 1.02, 0.380),
            listOf(50, 32, 5.5, 3, 0.73, 1.60, 1.20, 0.404,
                    4, 0.77, 1.65, 1.53, 0.402),
            listOf(56, 36, 6, 3, 0.80, 1.78, 1.73, 0.408,
                    4, 0.85, 1.82, 2.23, 0.407,
                    5, 0.88, 1.87, 2.67, 0.404),
            listOf(63, 40, 7, 4, 0.92, 2.04, 3.12, 0.398,
                    5, 0.95, 2.08, 3.76, 0.396,
                    6, 0.99, 2.12, 4.34, 0.393,
                    7, 1.03, 2.16, 4.97, 0.389),
            listOf(70, 45, 7.5, 4, 1.02, 2.23, 4.40, 0.408,
                    5, 1.06, 2.28, 5.40, 0.407,
                    6, 1.10, 2.32, 6.35, 0.405,
                    7, 1.13, 2.36, 7.16, 0.402),
            listOf(75, 50, 8, 5, 1.17, 2.40, 7.41, 0.436,
                    6, 1.21, 2.44, 8.54, 0.435,
                    8, 1.29, 2.52, 10.87, 0.429,
                    10, 1.36, 2.60, 13.10, 0.423),
            listOf(80, 50, 8, 5, 1.14, 2.60, 7.66, 0.388,
                    6, 1.18, 2.65, 8.85, 0.387,
                    7, 1.21, 2.69, 10.18, 0.384,
                    8, 1.25, 2.73, 11.38, 0.381),
            listOf(90, 56, 9, 5, 1.25, 2.91, 10.98, 0.385,
                    6, 1.29, 2.95, 12.90, 0.384,
                    7, 1.33, 3.00, 14.67, 0.382,
                    8, 1.36, 3.04, 16.34, 0.380),
            listOf(100, 63, 10, 6, 1.43, 3.24, 18.42, 0.394,
                    7, 1.47, 3.28, 21.00, 0.393,
                    8, 1.50, 3.32, 23.50, 0.391,
                    10, 1.58, 3.40, 28.33, 0.387),
            listOf(100, 80, 10, 6, 1.97, 2.95, 31.65, 0.627,
                    7, 2.01, 3.00, 36.17, 0.626,
                    8, 2.05, 3.04, 40.58, 0.625,
                    10, 2.13, 3.12, 49.10, 0.622),
            listOf(110, 70, 10, 6, 1.57, 3.53, 25.36, 0.403,
                    7, 1.61, 3.57, 28.95, 0.402,
                    8, 1.65, 3.62, 32.45, 0.401,
                    10, 1.72, 3.70, 39.20, 0.397),
            listOf(125, 80, 11, 7, 1.80, 4.01, 43.81, 0.408,
                    8, 1.84, 4.06, 49.15, 0.407,
                    10, 1.92, 4.14, 59.45, 0.404,
                    12, 2.00, 4.22, 69.35, 0.400),
            listOf(140, 90, 12, 8, 2.04, 4.50, 70.83, 0.411,
                    10, 2.12, 4.58, 85.82, 0.409,
                    12, 2.19, 4.66, 100.21, 0.406,
                    14, 2.27, 4.74, 114.13, 0.403),
            listOf(150, 90, 12, 8, 1.97, 4.92, 74.14, 0.364,
                    10, 2.05, 5.01, 89.86, 0.362,
                    12, 2.12, 5.09, 104.95, 0.359,
                    14, 2.20, 5.17, 119.53, 0.356,
                    15, 2.24, 5.21, 126.67, 0.354,
                    16, 2.27, 5.25, 133.72, 0.352),
            listOf(160, 100, 13, 10, 2.28, 5.24, 121.74, 0.390,
                    12, 2.36, 5.32, 142.33, 0.388,
                    14, 2.43, 5.40, 162.23, 0.385,
                    16, 2.51, 5.48, 182.57, 0.382),
            listOf(180, 110, 14, 10, 2.44, 5.89, 166.50, 0.376,
                    12, 2.52, 5.98, 194.87, 0.374,
                    14, 2.59, 6.06, 222.30, 0.372,
                    16, 2.67, 6.14, 248.94, 0.369),
            listOf(200, 125, 14, 12, 2.83, 6.54, 285.79, 0.392,
                    14, 2.91, 6.62, 326.58, 0.390,
                    16, 2.99, 6.70, 366.21, 0.388,
                    18, 3.06, 6.78, 404.83, 0.385)
    )

    /**
     * Lists the d value of each group in the selected row as the second wheel's items.
     */
    private fun setdateWheelPicker1() {
        val l = dataList[selected[0]]
        val dateList: MutableList<String> = ArrayList()
        // The group count is (size − 3) / 5. Row 0 has 13 entries, giving 2 groups labelled "3"
        // and "4". Row "150 x 90" has 33 entries, giving 6 groups.
        for (i in 0..((l.size - 3) / 5 - 1))
            dateList.add(l[i * 5 + 3].toString())
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).data = dateList
        // Keeps the group index inside the new row. For example, group 5 on "150 x 90" becomes
        // group 1 after switching to row 0, which has only two groups.
        if (selected[1] > dateList.size - 1) selected[1] = dateList.size - 1
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
    }

    val listItems: MutableList<Map<String, Any>> = ArrayList()
    var myListAdapter: OutputAdapter? = null

    /**
     * Reads the selected group, computes the section through ZuheBDJ, refreshes the list and saves
     * all four choices. For example, with row 0 and group 0 this gives d=3, x0=0.42, y0=0.86,
     * iu=0.14 and tga=0.392.
     */
    fun getWork() {
        // Values go through toString and back to Double. An Int entry such as 25 becomes "25" and
        // then 25.0, and the same strings build the title.
        val l = dataList[selected[0]]
        val B = l[0].toString()
        val xb = l[1].toString()
        val d = l[selected[1] * 5 + 3].toString()
        val r = l[2].toString()
        val x0 = l[selected[1] * 5 + 4].toString()
        // (selected[1] + 1) * 5 equals selected[1] * 5 + 5, which is the y0 slot of the group.
        val y0 = l[(selected[1] + 1) * 5].toString()
        val iu = l[selected[1] * 5 + 6].toString()
        val tga = l[selected[1] * 5 + 7].toString()
        // The gap comes from the spinner's current item, not from spinnerSelectedID.
        val gap = requireView().findViewById<Spinner>(R.id.spinner).selectedItem.toString()

        // The title is the outer size plus the group's d, for example "2L 25x16x3".
        requireView().findViewById<TextView>(R.id.nameLabel).text =
                "2L $B" + "x${xb}x$d"

        val prop = ZuheBDJ(
                B.toDouble(), xb.toDouble(), d.toDouble(),
                r.toDouble(), tga.toDouble(), x0.toDouble(),
                y0.toDouble(), iu.toDouble(), gap.toDouble(), bianselected

        )
        // Three groups of rows. Each row pairs a label, given as a string resource id or a
        // literal, with the value formatted by dot.
        val output: List<List<List<Any>>> = listOf(
                listOf(
                        listOf(R.string.ASt, dot(prop.a)),
                        listOf(R.string.gSt, dot(prop.g))
                ),
                listOf(
                        listOf("Ix'St", dot(prop.ix)),
                        listOf("WxmaxSt", dot(prop.wxmax)),
                        listOf("WxminSt", dot(prop.wxmin)),
                        listOf("ixx'St", dot(prop.ixx))
                ),
                listOf(
                        listOf("Wy'St", dot(prop.wy)),
                        listOf(R.string.iyxSt, dot(prop.iyx))
                )
        )
        // The same list object given to the adapter in onStart is cleared and refilled, then the
        // adapter is told to redraw. The safe call skips the redraw if no adapter has been set
        // yet.
        listItems.clear()
        listItems.addAll(builtdAdapterData(output))
        myListAdapter?.notifyDataSetChanged()

        val sharedPref = activity!!.getSharedPreferences(
                "BJ", Context.MODE_PRIVATE)
        // All four choices are written under the keys that onStart reads.
        with(sharedPref.edit()) {
            putInt(selfID + "0", selected[0])
            putInt(selfID + "1", selected[1])
            putInt(selfID + "2", spinnerSelectedID)
            putInt(selfID + "3", bianselected)
            // commit writes synchronously, so the values are on disk before getWork returns.
            commit()
        }
    }
}
