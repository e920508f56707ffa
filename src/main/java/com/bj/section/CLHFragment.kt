/*
 * Shows one of sixteen fixed CLH section sizes chosen on a wheel, writes its dimensions into
 * labels and fills a list with derived section values. onStart restores the saved index from the
 * "BJ" preferences, loads the wheel, wires up the list and adapter, then calls getWork. Each wheel
 * change sets selected, reruns getWork and tells the adapter to refresh. getWork rebuilds
 * listItems in place, since the adapter holds that same list, and writes selected back to
 * preferences. Tapping a row whose name ends in '>' opens another activity with that row's value.
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

import kotlin.math.sqrt

class CLHFragment : Fragment() {
    /**
     * Prefix of the preference key; "0" is appended to it, giving "hanjieCLH0".
     */
    val selfID = "hanjieCLH"
    /**
     * Index into both nameList and sizeList, so the two lists must keep the same length and order
     * for a wheel position to match its row.
     */
    var selected = 0
    var myListAdapter: OutputAdapter? = null
    /**
     * Shared with the adapter, so getWork clears and refills this same instance rather than
     * replacing it.
     */
    val listItems = mutableListOf<MutableMap<String, Any>>()

    private val nameList = listOf(
        "CLH 100x100x20x2.3x2.3",
        "CLH 100x100x20x3.0x3.0",
        "CLH 100x100x20x3.2x3.2",
        "CLH 150x100x20x2.3x2.3",
        "CLH 150x100x20x3.0x3.0",
        "CLH 150x100x20x3.2x3.2",
        "CLH 200x100x25x3.2x3.2",
        "CLH 200x200x40x4.5x6.0",
        "CLH 250x125x25x3.2x3.2",
        "CLH 250x200x40x4.5x6.0",
        "CLH 300x150x25x3.2x3.2",
        "CLH 300x200x40x4.5x6.0",
        "CLH 350x200x40x4.5x6.0",
        "CLH 350x250x40x4.5x6.0",
        "CLH 400x200x40x4.5x6.0",
        "CLH 400x250x40x4.5x6.0"
    )
    /**
     * Each row lines up with the same position in nameList; getWork reads entries 0 to 8 as h, b,
     * c, t1, t2, r, a, ix and iy.
     */
    private val sizeList = listOf(
        listOf(100.0, 100.0, 20.0, 2.3, 2.3, 3.5, 8.29, 147.08, 73.63),           //CLH 100x100x20x2.3x2.3
        listOf(100.0, 100.0, 20.0, 3.0, 3.0, 4.5, 10.63, 184.88, 91.38),           //CLH 100x100x20x3.0x3.0
        listOf(100.0, 100.0, 20.0, 3.2, 3.2, 4.8, 11.28, 195.07, 96.01),           //CLH 100x100x20x3.2x3.2
        listOf(150.0, 100.0, 20.0, 2.3, 2.3, 3.5, 9.44, 367.48, 73.64),            //CLH 150x100x20x2.3x2.3
        listOf(150.0, 100.0, 20.0, 3.0, 3.0, 4.5, 12.13, 455.35, 91.39),           //CLH 150x100x20x3.0x3.0
        listOf(150.0, 100.0, 20.0, 3.2, 3.2, 4.8, 12.88, 492.08, 96.02),           //CLH 150x100x20x3.2x3.2
        listOf(200.0, 100.0, 25.0, 3.2, 3.2, 4.8, 15.12, 988.57, 111.54),           //CLH 200x100x25x3.2x3.2
        listOf(200.0, 200.0, 40.0, 4.5, 6.0, 9.0, 39.69, 2876.8, 1461.78),              //CLH 200x200x40x4.5x6.0
        listOf(250.0, 125.0, 25.0, 3.2, 3.2, 4.8, 18.32, 1900.11, 196.55),          //CLH 250x125x25x3.2x3.2
        listOf(250.0, 200.0, 40.0, 4.5, 6.0, 9.0, 41.94, 4750.62, 1461.82),             //CLH 250x200x40x4.5x6.0
        listOf(300.0, 150.0, 25.0, 3.2, 3.2, 4.8, 21.52, 3238.12, 314.46),          //CLH 300x150x25x3.2x3.2
        listOf(300.0, 200.0, 40.0, 4.5, 6.0, 9.0, 44.19, 7148.73, 1461.86),              //CLH 300x200x40x4.5x6.0
        listOf(350.0, 200.0, 40.0, 4.5, 6.0, 9.0, 46.44, 10099.25, 1461.89),            //CLH 350x200x40x4.5x6.0
        listOf(350.0, 250.0, 40.0, 4.5, 6.0, 9.0, 52.44, 11875.37, 2614.48),            //CLH 350x250x40x4.5x6.0
        listOf(400.0, 200.0, 40.0, 4.5, 6.0, 9.0, 48.69, 13630.3, 1461.93),             //CLH 400x200x40x4.5x6.0
        listOf(400.0, 250.0, 40.0, 4.5, 6.0, 9.0, 54.69, 15959.32, 2614.52),           //CLH 400x250x40x4.5x6.0
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_clh, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Read before the wheel is filled so setdateWheelPicker can place it on the saved entry; a
        // missing key gives 0.
        selected = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
            .getInt("${selfID}0", 0)

        //wheel
        setdateWheelPicker()
        setWheelPicker(requireView().findViewById(R.id.wheelPicker0))
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0)
            .setOnItemSelectedListener { _, _, position ->
                selected = position
                getWork()
                // getWork has already replaced the contents of listItems, so the adapter only
                // needs to be told to redraw.
                myListAdapter?.notifyDataSetChanged()
            }

        //list
        requireView().findViewById<BouncListView>(R.id.outputList)
            .setOnItemClickListener { _, itemView, _, _ ->
                //自定义栏单独链接处理
                if (itemView.findViewById<TextView>(R.id.name).text != "" &&
                    itemView.findViewById<TextView>(R.id.name).text.last() == '>') {
                    // The empty check above keeps last() from throwing on a blank name; a row
                    // counts as a link only when its name ends in '>', and its unit picks the
                    // target: "kg/m" opens ZhongliangActivity, anything else opens Lambda.
                    val intent = if (itemView.findViewById<TextView>(R.id.unit).text == "kg/m") {
                        Intent(activity, ZhongliangActivity::class.java)
                    } else {
                        Intent(activity, Lambda::class.java)
                    }
                    // The value text shown in the row is passed on under the key "passData".
                    intent.putExtra("passData", itemView.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                } else {
                    // Rows that are not links are only highlighted.
                    itemView.isSelected = true
                }

            }
        // A new adapter is built on every onStart and bound to listItems, with the keys image,
        // data, unit and name mapped in the same order to the matching view ids in tx_item.
        myListAdapter = OutputAdapter(
            activity!!,
            listItems,
            R.layout.tx_item,
            arrayOf(
                "image",
                "data",
                "unit",
                "name"
            ),
            intArrayOf(
                R.id.image,
                R.id.data,
                R.id.unit,
                R.id.name
            )
        )
        requireView().findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        // Fills the labels and listItems for the restored selection once the adapter is attached.
        getWork()
    }

    /**
     * Puts the wheel back on selected, without animation, when the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        //恢复选中位置
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected, false)
    }

    /**
     * Loads nameList into the wheel and moves it to selected, so it must run after selected has
     * been restored.
     */
    private fun setdateWheelPicker() {
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).setData(nameList)
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected, false)
    }

    /**
     * Reads the row for selected and derives the rest from it; for row 0, g = 8.29 / 10000 * 7850
     * ≈ 6.51, wx = 20 * 147.08 / 100 ≈ 29.42, ixx = sqrt(147.08 / 8.29) ≈ 4.21, wy = 20 * 73.63 /
     * 100 ≈ 14.73 and iyx = sqrt(73.63 / 8.29) ≈ 2.98.
     */
    fun getWork() {
        val h = sizeList[selected][0]
        val b = sizeList[selected][1]
        val c = sizeList[selected][2]
        val t1 = sizeList[selected][3]
        val t2 = sizeList[selected][4]
        val r = sizeList[selected][5]
        val a = sizeList[selected][6]
        val ix = sizeList[selected][7]
        val iy = sizeList[selected][8]
        val g = a / 10000 * 7850
        val wx = 20 * ix / h
        val ixx = sqrt(ix / a)
        val wy = 20 * iy / b
        val iyx = sqrt(iy / a)

        //设置label
        requireView().findViewById<TextView>(R.id.nameLabel).text =
            "CLH ${delZero(h)}x${delZero(b)}"
        // The heading shows only h and b; h, b and c go through delZero, while t1, t2 and r are
        // shown with plain toString.
        requireView().findViewById<TextView>(R.id.hLabel).text = " ${delZero(h)} "
        requireView().findViewById<TextView>(R.id.bLabel).text = " ${delZero(b)} "
        requireView().findViewById<TextView>(R.id.t1Label).text = t1.toString()
        requireView().findViewById<TextView>(R.id.t2Label).text = t2.toString()
        requireView().findViewById<TextView>(R.id.cLabel).text = delZero(c)
        requireView().findViewById<TextView>(R.id.rLabel).text = r.toString()
        //数据
        val dataList = listOf(
            //截面计算
            listOf(
                listOf(R.string.ASt, dot(a)),
                listOf(R.string.gSt, dot(g))
            ),

            //x轴,Ix St  Wx St  ix St
            listOf(
                listOf("Ix'St", dot(ix)),
                listOf("Wx'St", dot(wx)),
                listOf("ixx'St", dot(ixx))
            ),

            //y轴,Iy St  Wy St  iy St
            listOf(
                listOf("Iy'St", dot(iy)),
                listOf(R.string.WySt, dot(wy)),
                listOf(R.string.iyxSt, dot(iyx))
            )
        )

        // dataList is grouped into three sections (section values, x axis and y axis) and mixes
        // string resource ids with plain labels; builtdAdapterData's result replaces the old rows.
        listItems.clear()
        listItems.addAll(builtdAdapterData(dataList))

        //存入记忆,
        //wheel
        val editor = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        // commit writes synchronously, so the choice is saved every time getWork runs, including
        // the first call from onStart.
        editor.putInt("${selfID}0", selected)
        editor.commit()
    }
}
