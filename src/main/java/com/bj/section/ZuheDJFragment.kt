/*
 * Lets the user pick a size and a thickness on two wheels and a gap value from a spinner, computes
 * section properties through ZuheDJ and lists them. Both wheels and the spinner send their changes
 * into getWork, which reads the shared selected array and spinnerSelectedID, refills listItems for
 * the list adapter and writes the three choices to the "BJ" preferences. onStart restores those
 * saved choices before building the wheels, spinner and adapter. The second wheel's items depend
 * on the row picked by the first, so a change on the first wheel rebuilds the second.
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
import android.widget.Spinner
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

class   ZuheDJFragment : Fragment() {
    /**
     * Prefix for the preference keys: selfID plus "0", "1" and "2" store the first wheel index,
     * the second wheel index and the spinner position. It is also the key looked up in
     * getMaxSize().
     */
    val selfID = "zuheDJ"
    /**
     * Index into bianList and dataList, then the index of the thickness group within that row; the
     * default 9, 1 picks "63" with thickness 5.
     */
    var selected = intArrayOf(9, 1)
    /**
     * Each entry lines up with the dataList row at the same index and is parsed as a Double in
     * getWork, so both lists must keep the same length and order.
     */
    private val bianList = listOf("20", "25", "30", "36", "40", "45", "50", "56", "60", "63", "70", "75", "80", "90",
            "100", "110", "125", "140", "150", "160", "180", "200", "220", "250")
    /**
     * Each row is one leading value followed by groups of four: thickness, then the values passed
     * as z0, ix0 and iy0. A row must hold 1 + 4k entries; the "20" row has 9, giving two groups
     * with thickness 3 at index 1 and thickness 4 at index 5.
     */
    private val dataList = listOf(
            listOf<Any>(3.5, 3, 0.600, 0.63  , 0.17 , 4   , 0.64 , 0.78  , 0.22),//20
            listOf<Any>(3.5, 3, 0.73, 1.29 , 0.34, 4   , 0.76 , 1.62 , 0.43),//25
            listOf<Any>(4.5, 3, 0.85, 2.31, 0.61 , 4   , 0.89 , 2.92 , 0.77),//30
            listOf<Any>(4.5, 3, 1.0, 4.09, 1.07 , 4   , 1.04 , 5.22 , 1.37, 5, 1.07, 6.24 , 1.65),//36
            listOf<Any>(5, 3, 1.09, 5.69, 1.49 , 4   , 1.13 , 7.29 , 1.91, 5, 1.17, 8.76 , 2.3),//40
            listOf<Any>(5, 3, 1.22, 8.2 , 2.14 , 4   , 1.26 , 10.56, 2.75, 5, 1.3, 12.74, 3.33, 6, 1.33, 14.76, 3.89),//45
            listOf<Any>(5.5, 3, 1.34, 11.37, 2.98 , 4   , 1.380, 14.7 , 3.82, 5, 1.42, 17.79, 4.64, 6, 1.46, 20.68, 5.42),//50
            listOf<Any>(6, 3, 1.48, 16.14, 4.24 , 4   , 1.530, 20.92 , 5.46, 5, 1.57, 25.42, 6.61, 6, 1.61, 29.66, 7.73, 7, 1.64, 33.63, 8.82, 8, 1.68, 37.37, 9.89),//56
            listOf<Any>(6.5, 5, 1.670, 31.57, 8.21 , 6   , 1.7  , 36.89 , 9.6 , 7, 1.74, 41.92, 10.96, 8, 1.78, 46.66, 12.28),//60
            listOf<Any>(7, 4, 1.700, 30.17, 7.89 , 5   , 1.74 , 36.77, 9.57, 6, 1.78, 43.03, 11.2 , 7, 1.82, 48.96, 12.79, 8, 1.85, 54.56, 14.33, 10, 1.93, 64.85, 17.33),//63
            listOf<Any>(8, 4, 1.860, 41.8, 10.99, 5   , 1.91 , 51.08, 13.31, 6, 1.95, 59.93, 15.61, 7, 1.99, 68.35, 17.82, 8, 2.03, 76.37, 19.98),//70
            listOf<Any>(9, 5, 2.040, 63.3, 16.63, 6   , 2.07 , 74.38, 19.51, 7, 2.11, 84.96, 22.18, 8, 2.15, 95.07, 24.86, 9, 2.18, 104.71, 27.48, 10, 2.22, 113.92, 30.05),//75
            listOf<Any>(9, 5, 2.150, 77.33, 20.25, 6   , 2.19 , 90.98, 23.72, 7, 2.23, 104.07,27.09, 8, 2.27, 116.6, 30.39, 9, 2.31, 128.6, 33.61, 10, 2.35, 140.09, 36.77),//80
            listOf<Any>(10, 6, 2.440, 131.26, 34.28, 7   , 2.48 , 150.47, 39.18, 8, 2.52, 168.97, 43.97, 9, 2.56 , 186.77,48.66 , 10, 2.59, 203.9, 53.26, 12, 2.67, 236.21, 62.22),//90
            listOf<Any>(12,6, 2.67 , 181.98 , 47.92, 7   , 2.71 , 208.97, 54.74, 8, 2.76, 235.07, 61.41, 9, 2.8 , 260.3 , 67.95, 10, 2.84, 284.68, 74.35, 12, 2.91, 330.95, 86.84, 14, 2.99, 374.06, 99.0, 16, 3.06, 414.16, 110.89),//100
            listOf<Any>(12,7, 2.96 , 280.94,73.38 , 8   , 3.010, 316.49,82.42 , 10, 3.09, 384.39, 99.98 , 12, 3.16, 448.17, 116.93  , 14, 3.24 , 508.01, 133.40),//110
            listOf<Any>(14,8, 3.37 , 470.89, 123.16, 10, 3.450, 573.89,149.46, 12, 3.53, 671.44,174.88 , 14, 3.61, 763.73, 199.57, 16, 3.68, 850.98, 223.65),//125
            listOf<Any>(14,10,3.82 , 817.27, 212.04, 12, 3.9  , 958.79,248.57 , 14, 3.98, 1093.56, 284.05, 16, 4.06, 1221.81, 318.67),//140
            listOf<Any>(14,8, 3.99 , 827.49, 215.25, 10, 4.08 , 1012.79,262.21, 12, 4.15, 1189.97, 307.73, 14, 4.23, 1359.3, 351.98, 15, 4.27, 1441.09, 373.69, 16, 4.31, 1521.02, 395.14),//150
            listOf<Any>(16,10, 4.31 , 1237.3,321.76, 12, 4.39 , 1455.68,377.49, 14, 4.47, 1665.02, 431.7, 16, 4.55, 1865.57, 484.59),//160
            listOf<Any>(16,12, 4.89 , 2100.1, 542.61, 14, 4.97 , 2407.42,621.53 , 16, 5.05, 2703.37, 698.6, 18, 5.13, 2988.24, 762.01),//180
            listOf<Any>(18,14, 5.46 , 3343.26,863.83 , 16, 5.54, 3760.89,971.41 , 18, 5.62, 4164.54, 1076.74, 20, 5.69, 4554.55, 1180.04, 24, 5.87, 5294.97, 1381.53),//200
            listOf<Any>(21,16, 6.03 , 5063.73,1310.99 , 18, 6.11, 5615.32,1453.27 , 20, 6.18, 6150.08, 1592.9, 22, 6.26, 6668.37, 1730.1, 24, 6.33, 7170.55, 1865.11, 26, 6.41, 7656.98, 1998.17),//220
            listOf<Any>(24,18, 6.84 , 8369.04,2167.41 , 20, 6.92, 9181.94,2376.74, 24, 7.07, 10742.67, 2785.19, 26, 7.15, 11491.33, 2984.84, 28, 7.22, 12219.39, 3181.81, 30, 7.3, 12927.26, 3376.34, 32, 7.37, 13615.32, 3568.71, 35, 7.48, 14611.16, 3853.72))//250

    /**
     * Spinner position restored in onStart, default 3, saved again by getWork.
     */
    var spinnerSelectedID = 3
    var myListAdapter: OutputAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_zuhedj, container, false)
    }

    override fun onStart() {
        super.onStart()
        val sharedPref = activity!!.getSharedPreferences(
                "BJ", Context.MODE_PRIVATE)
        // Saved indices are used without range checks, so they must still fit bianList, the row's
        // groups and the spinner entries.
        selected[0] = sharedPref.getInt(this.selfID + "0", 9)
        selected[1] = sharedPref.getInt(this.selfID + "1", 1)
        spinnerSelectedID = sharedPref.getInt(this.selfID + "2", 3)
        var adapter = ArrayAdapter(activity!!, R.layout.spinner_item, R.id.textview, spinnerArray)
        requireView().findViewById<Spinner>(R.id.spinner).adapter = adapter
        // The saved position is set before the listener below is attached, without animation.
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(spinnerSelectedID, false)
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {//什么时候监听选择项改变了
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, pos: Int, l: Long) {
                spinnerSelectedID = pos
                getWork()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }

        setdateWheelPicker0()
        setdateWheelPicker1()
        // _position is 0 for wheelPicker0 and 1 for wheelPicker1, following the order of this
        // list.
        for ((_position, wheelPicker) in listOf(requireView().findViewById<WheelPicker>(R.id.wheelPicker0),requireView().findViewById<WheelPicker>(R.id.wheelPicker1)).withIndex()) {
            setWheelPicker(wheelPicker!!)
            wheelPicker.onItemSelectedListener = object : WheelPicker.OnItemSelectedListener {// 滚轮选择监听器
                override fun onItemSelected(p0: WheelPicker, p1: Any, p2: Int) {// p1选中的值 p2 这个值在数据源中的位置 p0 当前的滚轮控件
                    when (p0.id) {
                        R.id.wheelPicker0 -> {
                            // The casts expect the map entry for selfID to be a list holding an
                            // Int first and a String second.
                            val maxSizeList = getMaxSize()[selfID]!! as List<Any>
                            val maxSize = maxSizeList[0] as Int
                            val maxSizeName = maxSizeList[1] as String
                            // Without ifBuy, a pick past maxSize is clamped back to maxSize, the
                            // wheel snaps there and freeNote1 shows maxSizeName; with maxSize 5, a
                            // pick at 8 stores 5.
                            if (_position == 0 && !ifBuy && p2 > maxSize) {
                                selected[0] = maxSize
                                p0.setSelectedItemPosition(maxSize, false)
                                freeNote1(requireContext(), maxSizeName)
                            } else {
                                selected[0] = p2
                            }
                            // Rebuilt because the new row can hold a different number of thickness
                            // groups.
                            setdateWheelPicker1()
                        }
                        R.id.wheelPicker1 -> selected[1] = p2
                    }
                    getWork()
                }
            }
        }

        requireView().findViewById<BouncListView>(R.id.outputList).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    if (view.findViewById<TextView>(R.id.name).text != "" && view.findViewById<TextView>(R.id.name).text.last() == '>') { //最后一项字符为>
                        val intent = Intent(activity, if (view.findViewById<TextView>(R.id.unit).text == "kg/m") ZhongliangActivity::class.java else Lambda::class.java)
                        intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                        startActivity(intent)
                    } else {
                        view.isSelected = true
                    }
                }
        // The adapter holds listItems itself, so getWork refreshes it by clearing and refilling
        // that same list rather than replacing it.
        myListAdapter = OutputAdapter(
                activity!!,
                listItems,// 要绑定的数据
                R.layout.tx_item,// ListView的每个item的布局文件
                //与下面数组元素要一一对应
                arrayOf("image", "data", "unit", "name"),
                intArrayOf(R.id.image,
                        R.id.data,
                        R.id.unit,
                        R.id.name))
        requireView().findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Writes the current selections back into both wheels when the fragment pauses.
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)

    }

    private fun setdateWheelPicker0() {
        val bian3 = bianList.map { "2L $it x" }
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).data = bian3
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)

    }

    private fun setdateWheelPicker1() {
        // Counts the thickness groups in the chosen row: a row of 13 entries gives (13 - 1) / 4 =
        // 3 groups, whose thicknesses sit at indices 1, 5 and 9.
        val t0 = (dataList[selected[0]].size - 1) / 4
        val t2 = ArrayList<String>()
        for (i in 0 until t0) {
            t2.add(dataList[selected[0]][i * 4 + 1].toString())
        }
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).data = t2
        // Clamps the thickness index when the new row is shorter; moving from index 5 to a row
        // with 2 groups sets it to 1.
        if (selected[1] > t2.count() - 1) selected[1] = t2.count() - 1
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
    }

    val listItems = mutableListOf<Map<String, Any>>()
    fun getWork() {
        val bian = bianList[selected[0]]
        val data = dataList[selected[0]]
        // For group g the four fields sit at g*4+1 to g*4+4; with selected = (9, 1), row "63"
        // yields thickness 5, z0 1.74, ix0 36.77 and iy0 9.57.
        val thick = data[selected[1] * 4 + 1].toString()//筒厚
        val r = data[0].toString()
        val z0 = data[selected[1] * 4 + 2].toString()
        val ix0 = data[selected[1] * 4 + 3].toString()
        val iy0 = data[(selected[1] + 1) * 4].toString()
        // The spinner text is parsed as a number, so every entry of spinnerArray must be
        // numeric.
        val gap = requireView().findViewById<Spinner>(R.id.spinner).selectedItem.toString()
        // The title joins the size and thickness strings, e.g. "2L 63x5".
        requireView().findViewById<TextView>(R.id.nameLabel).text = "2L $bian" + "x" + thick
        val output = ZuheDJ(bian.toDouble(), thick.toDouble(), r.toDouble(), z0.toDouble(),
                ix0.toDouble(), iy0.toDouble(), gap.toDouble()).run {
            // Results form three sublists, each entry pairing a label (a string resource id or a
            // literal) with the value formatted by dot; builtdAdapterData turns this into the row
            // maps shown by the list.
            listOf(listOf(listOf(R.string.ASt, dot(a)), listOf(R.string.gSt, dot(g))),
                    listOf(
                            listOf("Ix'St", dot(ix)),
                            listOf("WxmaxSt", dot(wxmax)),
                            listOf("WxminSt", dot(wxmin)),
                            listOf("ixx'St", dot(ixx))
                    ),
                    listOf(listOf("Wy'St", dot(wy)), listOf(R.string.iyxSt, dot(iyx))))
        }
        listItems.clear()
        listItems.addAll(builtdAdapterData(output))
        // myListAdapter is nullable and starts as null, so the refresh is skipped until onStart
        // has created it.
        myListAdapter?.notifyDataSetChanged()
        val sharedPref = activity!!.getSharedPreferences(
                "BJ", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putInt(selfID + "0", selected[0])
            putInt(selfID + "1", selected[1])
            putInt(selfID + "2", spinnerSelectedID)
            // commit writes the preferences synchronously on the calling thread, and this runs on
            // every wheel or spinner change.
            commit()
        }
    }
}
