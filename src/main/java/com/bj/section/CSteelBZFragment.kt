/*
 * Shows the section properties of C-shaped steel profiles chosen with two wheels: one for the
 * size, and one for the wall thicknesses that size offers. nameList and dataList share indices,
 * and the thickness wheel is rebuilt from the chosen size's row each time the size changes. The
 * pair of wheel positions lives in selected, which is restored from and saved to the "BJ" shared
 * preferences. getWork turns that pair into labels and rows in listItems, and the list adapter
 * displays those rows. onStart must load selected and fill both wheels before getWork runs,
 * because getWork uses selected to index the rows and the wheel data.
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

class CSteelBZFragment : Fragment() {
    /**
     * Prefix for the two preference keys ("csteelBZ0" and "csteelBZ1") and the key looked up in
     * maxSize.
     */
    val selfID = "csteelBZ"
    /**
     * Index 0 is the size position in nameList and dataList, and index 1 is the thickness group
     * within that size's row. Both are used directly as list indices, so index 1 must stay below
     * the group count, which setdateWheelPicker1 enforces.
     */
    var selected = intArrayOf(0, 0)
    /**
     * Backing list handed to OutputAdapter. getWork clears and refills this same instance instead
     * of replacing it, so the adapter only needs notifyDataSetChanged to show new values.
     */
    val listItems = mutableListOf<Map<String, Any>>()
    var myListAdapter: OutputAdapter? = null

    /**
     * Labels in the same order as dataList, each matching the first three numbers of its row, so
     * "250x75x25" pairs with the row that starts 250,75,25.
     */
    private val nameList = listOf(
        "120x50x20",
        "140x50x20",
        "160x60x20",
        "180x70x20",
        "200x70x20",
        "220x75x20",
        "220x75x25",
        "250x75x20",
        "250x75x25",
        "280x80x20",
        "280x80x25",
        "300x80x20",
        "300x80x25"
    )

    // Per size: three dimension values, then 12 values for each available thickness
    private val dataList = listOf(
        listOf(120,50,20,1.5,3.73,1.72,83.54,13.97,25.02,4.18,0.028,476.43,0.475,33.35,34.53,
            1.8,4.44,1.72,98.53,16.34,29.44,4.14,0.048,552.24,0.578,39.49,40.29,
            2.0,4.9,1.72,108.22,17.84,32.29,4.11,0.065,599.33,0.648,43.47,43.92,
            2.2,5.36,1.72,117.66,19.28,35.05,4.09,0.086,643.73,0.719,47.38,47.4,
            2.5,6.04,1.71,131.36,21.34,39.05,4.05,0.126,705.35,0.828,53.08,52.31,
            2.75,6.59,1.71,142.36,22.95,42.24,4.02,0.166,752.25,0.921,57.68,56.13,
            3.0,7.13,1.71,152.98,24.47,45.3,3.98,0.214,795.17,1.017,62.15,59.71
        ),

        listOf(140,50,20,1.5,4.03,1.6,119.95,14.72,25.02,3.94,0.03,644.05,0.425,40.34,38.36,
            1.8,4.8,1.6,141.67,17.22,29.45,3.91,0.052,747.53,0.516,47.82,44.84,
            2.0,5.3,1.59,155.73,18.81,32.29,3.88,0.071,812.03,0.579,52.7,48.95,
            2.2,5.8,1.59,169.46,20.33,35.06,3.85,0.094,873.01,0.642,57.49,52.89,
            2.5,6.54,1.59,189.44,22.5,39.06,3.82,0.136,957.98,0.739,64.5,58.49,
            2.75,7.14,1.59,205.53,24.21,42.25,3.78,0.18,1022.95,0.823,70.19,62.87,
            3.0,7.73,1.59,221.12,25.82,45.32,3.75,0.232,1082.73,0.908,75.72,67.0
        ),

        listOf(160,60,20,1.5,4.63,1.86,183.28,23.63,39.72,4.6,0.035,1284.08,0.323,60.11,53.32,
            1.8,5.52,1.86,216.92,27.73,46.85,4.56,0.06,1496.7,0.391,71.36,62.48,
            2.0,6.1,1.86,238.8,30.35,51.46,4.54,0.081,1630.59,0.438,78.72,68.32,
            2.2,6.68,1.86,260.25,32.89,55.95,4.51,0.108,1758.29,0.486,85.96,73.95,
            2.5,7.54,1.86,291.6,36.52,62.47,4.47,0.157,1938.4,0.558,96.59,81.99,
            3.0,8.93,1.85,341.69,42.16,72.76,4.4,0.268,2208.76,0.683,113.71,94.36
        ),

        listOf(180,70,20,2.0,6.9,2.12,346.73,45.67,76.72,5.18,0.092,2997.1,0.344,112.0,92.5,
            2.2,7.56,2.12,378.28,49.57,83.51,5.16,0.122,3239.06,0.381,122.38,100.26,
            2.5,8.54,2.12,424.58,55.19,93.41,5.12,0.178,3583.21,0.437,137.68,111.41,
            2.75,9.34,2.11,462.2,59.68,101.39,5.08,0.235,3853.04,0.485,150.17,120.26,
            3.0,10.13,2.11,498.96,63.98,109.14,5.05,0.304,4107.7,0.533,162.41,128.71
        ),

        listOf(200,70,20,2.0,7.3,2.01,443.49,47.22,76.73,4.97,0.097,3756.12,0.316,130.26,101.81,
            2.2,8.0,2.01,484.05,51.25,83.52,4.95,0.129,4061.32,0.35,142.42,110.43,
            2.5,9.04,2.01,543.62,57.07,93.42,4.91,0.188,4496.18,0.401,160.35,122.83,
            2.75,9.89,2.0,592.09,61.71,101.41,4.87,0.249,4837.81,0.445,175.01,132.7,
            3.0,10.73,2.0,639.52,66.17,109.16,4.84,0.322,5160.89,0.49,189.41,142.14
        ),

        listOf(220,75,20,2.0,7.9,2.09,578.62,57.47,91.9,5.2,0.105,5437.02,0.273,163.05,122.3,
            2.2,8.66,2.09,631.9,62.42,100.09,5.17,0.14,5885.13,0.302,178.35,132.76,
            2.5,9.79,2.08,710.29,69.58,112.04,5.13,0.204,6526.05,0.347,200.95,147.86,
            2.75,10.71,2.08,774.21,75.31,121.69,5.09,0.27,7031.86,0.384,219.46,159.91
        ),

        listOf(220,75,25,3.0,11.93,2.21,859.84,88.95,147.29,5.39,0.358,8766.29,0.396,259.81,210.34
        ),

        listOf(250,75,20,2.2,9.32,1.95,854.16,64.82,100.1,4.9,0.15,7803.12,0.272,216.91,150.39,
            2.5,10.54,1.94,960.75,72.25,112.05,4.86,0.219,8659.44,0.312,244.63,167.66,
            2.75,11.54,1.94,1047.78,78.21,121.71,4.82,0.291,9336.6,0.346,267.38,181.47
        ),

        listOf(250,75,25,3.0,12.83,2.07,1164.73,92.52,147.31,5.11,0.385,11535.7,0.358,313.6,235.88
        ),

        listOf(280,80,20,2.2,10.2,1.99,1160.8,78.42,118.67,5.05,0.165,11715.4,0.232,279.8,184.4,
            2.5,11.54,1.98,1306.74,87.51,132.93,5.01,0.24,13020.74,0.266,315.8,205.81,
            2.75,12.64,1.98,1426.12,94.79,144.48,4.97,0.319,14057.08,0.295,345.4,222.99
        ),

        listOf(280,80,25,3.0,14.03,2.11,1584.9,111.93,174.21,5.26,0.421,17206.8,0.307,402.21,285.85
        ),

        listOf(300,80,20,2.2,10.64,1.91,1368.03,79.91,118.68,4.89,0.172,13680.37,0.22,312.6,197.8,
            2.5,12.04,1.91,1540.51,89.16,132.94,4.85,0.251,15209.71,0.252,353.0,220.86,
            2.75,13.19,1.91,1681.69,96.59,144.49,4.82,0.332,16424.92,0.279,386.24,239.38
        ),

        listOf(300,80,25,3.0,14.63,2.03,1869.34,114.14,174.22,5.1,0.439,20035.85,0.29,448.11,305.37
        ))


    /**
     * Only inflates the layout; all wiring happens in onStart, which runs after this view exists,
     * so the view!! lookups there find it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cbz, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Same preferences file and keys that getWork writes, so the last chosen size and
        // thickness come back on each start; a missing key gives 0.
        val sharedPref = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        selected[0] = sharedPref.getInt(selfID + "0", 0)
        selected[1] = sharedPref.getInt(selfID + "1", 0)
        // Both calls need selected already loaded, and setdateWheelPicker1 may lower selected[1]
        // before getWork reads it.
        setdateWheelPicker0()
        setdateWheelPicker1()
        val dataPicker = arrayListOf<WheelPicker>(
            view!!.findViewById(R.id.wheelPicker0),
            view!!.findViewById(R.id.wheelPicker1)
        )
        // index tells each listener which wheel it belongs to; element is not used.
        dataPicker.forEachIndexed {index, element ->
            setWheelPicker(dataPicker[index])
            dataPicker[index].setOnItemSelectedListener { picker, data, position ->
                when (picker.id) {
                    R.id.wheelPicker0 -> {
                        // The entry for selfID is read as a pair: an Int position limit and a
                        // String that is passed to freeNote1.
                        val maxStra = maxSize[selfID]!! as List<Any>
                        val maxO = maxStra[0] as Int
                        val mingPicker = maxStra[1] as String
                        // The listener index is 0 for wheelPicker0, so index != 0 never passes
                        // here. The choice is kept when ifBuy is true or the position is at most
                        // maxO; otherwise the wheel snaps back to maxO and freeNote1 is called.
                        // For example, with maxO 3, spinning to 5 leaves selected[0] at 3.
                        if (index != 0 || ifBuy || position <= maxO) {
                            selected[0] = position
                        } else {
                            selected[0] = maxO
                            picker.setSelectedItemPosition(maxO, false)
                            freeNote1(requireContext(),mingPicker)
                        }
                        // The thickness wheel must be rebuilt for the new size before getWork
                        // runs, because the new row may hold fewer groups and selected[1] is
                        // clamped there.
                        setdateWheelPicker1()
                    }
                    R.id.wheelPicker1 -> {
                        selected[1] = position
                    }
                }
                // Both branches end here, so every wheel change recomputes and saves the values,
                // then refreshes the list.
                getWork()
                myListAdapter?.notifyDataSetChanged()
            }
        }

        val outputList = view!!.findViewById<BouncListView>(R.id.outputList)
        // Rows whose name text ends with '>' open a detail screen; other rows are only marked
        // selected.
        outputList.setOnItemClickListener { parent, view, position, id ->
            if (view.findViewById<TextView>(R.id.name).text != "" && view.findViewById<TextView>(
                    R.id.name
                ).text.last() == '>'
            ) {
                val intentSteel: Intent

                // Unit "kg/m" opens ZhongliangActivity and any other unit opens Lambda; the row's
                // data text goes along as "passData".
                if (view.findViewById<TextView>(R.id.unit).text == "kg/m") {
                    intentSteel = Intent(activity, ZhongliangActivity::class.java)

                } else {
                    intentSteel = Intent(activity, Lambda::class.java)
                }
                val data = view.findViewById<TextView>(R.id.data).text
                intentSteel.putExtra("passData", data)

                startActivity(intentSteel)

            } else {
                view.isSelected = true
            }
        }
        // The four keys of each listItems map are bound, in the same order, to the four views of
        // tx_item.
        myListAdapter = OutputAdapter(
            activity!!, listItems, R.layout.tx_item, arrayOf("image", "data", "unit", "name"),
            intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        )
        val lv = view!!.findViewById<BouncListView>(R.id.outputList)
        lv.adapter = myListAdapter
        // First fill of listItems; no notify is needed because the adapter was just attached with
        // this list.
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Re-applies the stored positions to both wheels.
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected[0], false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1)
            .setSelectedItemPosition(selected[1], false)
    }

    private fun setdateWheelPicker0() {
        val aData = mutableListOf<String>()
        // Each label is "C " + name + "x", for example "C 120x50x20x"; getWork appends the
        // thickness text to this to form the name label.
        nameList.forEachIndexed { _, element -> aData.add("C $element" + "x") }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setData(aData)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected[0], false)
    }

    private fun setdateWheelPicker1() {
        val t0List = dataList[selected[0]]
        val data = mutableListOf<String>()
        // The group count is (row size − 3) / 12, and each thickness is the first value of its
        // group. The first row has 87 entries, giving 7 thicknesses from 1.5 to 3.0, while
        // "220x75x25" has 15 entries and offers only 3.0.
        for (i in 0 until (t0List.size - 3) / 12) {
            data.add(t0List[i * 12 + 3].toString())
        }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setData(data)
        // Keeps the thickness index valid when the new size has fewer groups; for example, index 6
        // on the first size becomes 0 on "220x75x25".
        if (selected[1] > data.size - 1) {
            selected[1] = data.size - 1
        }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1)
            .setSelectedItemPosition(selected[1], false)
    }


    fun getWork() {

        val t0List = dataList[selected[0]]
        val h = t0List[0].toString()
        val b = t0List[1].toString()
        val a = t0List[2].toString()
        // The group offset is 3 + selected[1] * 12. With selected[1] = 2 on the first row, t reads
        // index 27, which is 2.0, and the next eleven fields follow in order.
        val t = t0List[3 + selected[1] * 12].toString()
        val s = t0List[4 + selected[1] * 12].toString()
        val x0 = t0List[5 + selected[1] * 12].toString()
        val ix = t0List[6 + selected[1] * 12].toString()
        val iy = t0List[7 + selected[1] * 12].toString()
        val iy1 = t0List[8 + selected[1] * 12].toString()
        val e0 = t0List[9 + selected[1] * 12].toString()
        val it = t0List[10 + selected[1] * 12].toString()
        val iw = t0List[11 + selected[1] * 12].toString()
        val k = t0List[12 + selected[1] * 12].toString()
        val ww1 = t0List[13 + selected[1] * 12].toString()
        val ww2 = t0List[14 + selected[1] * 12].toString()


        // Joins the two wheel labels; for example, "C 120x50x20x" and "1.5" give "C
        // 120x50x20x1.5".
        view!!.findViewById<TextView>(R.id.nameLabel).setText(
            view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
                .data[selected[0]].toString() +
                    view!!.findViewById<WheelPicker>(R.id.wheelPicker1)
                        .data[selected[1]]
        )

        view!!.findViewById<TextView>(R.id.Label1).setText(" $h ")

        view!!.findViewById<TextView>(R.id.Label2).setText(" $b ")

        view!!.findViewById<TextView>(R.id.Label3).setText(a)

        // x0 here, and e0 on Label5, are shown multiplied by ten with one decimal, so x0 of 1.72
        // displays as "17.2".
        view!!.findViewById<TextView>(R.id.Label4).setText(String.format("%.1f", x0.toDouble()*10))

        view!!.findViewById<TextView>(R.id.Label5).setText(String.format("%.1f", e0.toDouble()*10))

        view!!.findViewById<TextView>(R.id.Label6).setText(t)


        // All fifteen table values for the chosen size and thickness are passed in row order, and
        // the displayed properties are read back from this object.
        val steelCK = CSteel(
            h.toDouble(), b.toDouble(), a.toDouble(), t.toDouble(), s.toDouble(),
            x0.toDouble(), ix.toDouble(), iy.toDouble(), iy1.toDouble(), e0.toDouble(),
            it.toDouble(), iw.toDouble(), k.toDouble(), ww1.toDouble(), ww2.toDouble(),
        )


        // Each inner pair holds a label, either a string resource id or plain text, and the
        // dot-formatted value; the outer grouping is passed unchanged to builtdAdapterData.
        val items =
            listOf(
                listOf(
                    listOf(R.string.ASt, dot(steelCK.s)),
                    listOf(R.string.gSt, dot(steelCK.g))
                ),

                listOf(
                    listOf("Ix'St", dot(steelCK.ix)),
                    listOf("ixx'St", dot(steelCK.ixx)),
                    listOf("Wx'St", dot(steelCK.wx))
                ),

                listOf(
                    listOf("Iy'St", dot(steelCK.iy)),
                    listOf(R.string.iyxSt, dot(steelCK.iyx)),
                    listOf("WymaxSt", dot(steelCK.wymax)),
                    listOf("WyminSt", dot(steelCK.wymin))
                ),

                listOf(listOf("Iy1'St", dot(steelCK.iy1))),

                listOf(
                    listOf("ItSt", dot(steelCK.it)),
                    listOf("IwSt", dot(steelCK.iw)),
                    listOf("kSt", dot(steelCK.k)),
                    listOf("Ww1St", dot(steelCK.ww1)),
                    listOf("Ww2St", dot(steelCK.ww2))
                ),
            )




        // convert the items into a list for the adapter
        listItems.clear()
        listItems.addAll(builtdAdapterData(items))

        //save input
        val sharedPref = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // Saves on every recomputation; commit writes synchronously, so the stored pair is
        // persisted before this method returns.
        val editor = sharedPref.edit()
        with(editor) {
            putInt(selfID + "0", selected[0])
            putInt(selfID + "1", selected[1])
            commit()
        }
    }
}
