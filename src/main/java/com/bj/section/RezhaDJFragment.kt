/*
 * Lets the user pick a table entry with two wheels, one for the size label and one for a thickness
 * taken from that size's row, and shows values computed from it in labels and a list. onStart
 * loads the saved pair of indices from the "BJ" preferences, fills both wheels, wires their
 * listeners and the list's click handler, then calls getWork. Each wheel change updates selected,
 * refreshes the thickness wheel when the size changed, reruns getWork and tells the adapter to
 * redraw. getWork reads the chosen row, fills the labels, builds a RezhaDJ, rebuilds listItems in
 * place and writes the indices back to preferences.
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
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

/**
 * Both wheels and getWork index bianList and dataList with the same selected[0], so the two lists
 * must keep the same length (24 entries each) and the same order.
 */
class RezhaDJFragment :Fragment() {
    /**
     * Prefix for the two preference keys ("rezhaDJ0" and "rezhaDJ1") and the key looked up in
     * maxSize.
     */
    val selfID = "rezhaDJ"
    /**
     * selected[0] is the row in bianList and dataList, and selected[1] is the thickness group
     * within that row. The defaults give row 9 ("63") with its second thickness, 5, and are
     * replaced from preferences in onStart.
     */
    var selected = intArrayOf(9, 1)
    /**
     * The adapter is built on this very list, so getWork clears and refills it rather than
     * replacing it.
     */
    val listItems = mutableListOf<MutableMap<String, Any>>()
    var myListAdapter: OutputAdapter? = null

    private val bianList = listOf("20",  "25",  "30",  "36",  "40",  "45",  "50",  "56",  "60",  "63",  "70",  "75",  "80",  "90",  "100", "110", "125", "140", "150", "160", "180", "200", "220", "250");
    // One row per leg width: r, then four values for each available thickness
    private val dataList = listOf(
            listOf(        3.5, 3, 0.600, 0.630, 0.170, 4, 0.640, 0.780, 0.220),
            listOf(        3.5, 3, 0.730, 1.290, 0.340, 4, 0.760, 1.620, 0.430),
            listOf(        4.5, 3, 0.850, 2.310, 0.610, 4, 0.890, 2.920, 0.770),
            listOf(        4.5, 3, 1.000, 4.090, 1.070, 4, 1.040, 5.220, 1.370,
                                  5, 1.070, 6.240, 1.650),
            listOf(          5, 3, 1.090, 5.690, 1.490, 4, 1.130, 7.290, 1.910,
                                  5, 1.170, 8.760, 2.300),
            listOf(          5, 3, 1.220, 8.200, 2.140, 4, 1.260, 10.560, 2.750,
                                  5, 1.300, 12.740, 3.330,
                                  6, 1.330, 14.760, 3.890),
            listOf(        5.5, 3, 1.340, 11.370, 2.980, 4, 1.380, 14.700, 3.820,
                                  5, 1.420, 17.790, 4.640,
                                  6, 1.460, 20.680, 5.420),
            listOf(          6, 3, 1.480, 16.140, 4.240, 4, 1.530, 20.920, 5.460,
                                  5, 1.570, 25.420, 6.610,
                                  6, 1.610, 29.660, 7.730,
                                  7, 1.640, 33.630, 8.820,
                                  8, 1.680, 37.370, 9.890),
            listOf(        6.5, 5, 1.670, 31.570, 8.210, 6, 1.700, 36.890, 9.600, 7, 1.740, 41.920, 10.960, 8, 1.780, 46.660, 12.280),
            listOf(          7, 4, 1.700, 30.170, 7.890, 5, 1.740, 36.770, 9.570, 6, 1.780, 43.030, 11.200, 7, 1.820, 48.960, 12.790, 8, 1.850, 54.560, 14.330, 10, 1.930, 64.850, 17.330),
            listOf(          8, 4, 1.860, 41.800, 10.990, 5, 1.910, 51.080, 13.310, 6, 1.950, 59.930, 15.610, 7, 1.990, 68.350, 17.820, 8, 2.030, 76.370, 19.980),
            listOf(          9, 5, 2.040, 63.300, 16.630, 6, 2.070, 74.380, 19.510, 7, 2.110, 84.960, 22.180, 8, 2.150, 95.070, 24.860, 9, 2.180, 104.710, 27.480, 10, 2.220, 113.920, 30.050),
            listOf(          9, 5, 2.150, 77.330, 20.250, 6, 2.190, 90.980, 23.720, 7, 2.230, 104.070, 27.090, 8, 2.270, 116.600, 30.390, 9, 2.310, 128.600, 33.610, 10, 2.350, 140.090, 36.770),
            listOf(         10, 6, 2.440, 131.260, 34.280, 7, 2.480, 150.470, 39.180, 8, 2.520, 168.970, 43.970, 9, 2.560, 186.770, 48.660, 10, 2.590, 203.900, 53.260, 12, 2.670, 236.210, 62.220),
            listOf(         12, 6, 2.670, 181.980, 47.920, 7, 2.710, 208.970, 54.740, 8, 2.760, 235.070, 61.410, 9, 2.800, 260.300, 67.950, 10, 2.840, 284.680, 74.350, 12, 2.910, 330.950, 86.840, 14, 2.990, 374.060, 99.000, 16, 3.060, 414.160, 110.890),
            listOf(         12, 7, 2.960, 280.940, 73.380, 8, 3.010, 316.490, 82.420, 10, 3.090, 384.390, 99.980, 12, 3.160, 448.170, 116.930, 14, 3.240, 508.010, 133.400),
            listOf(         14, 8, 3.370, 470.890, 123.160, 10, 3.450, 573.890, 149.460, 12, 3.530, 671.440, 174.880, 14, 3.610, 763.730, 199.570, 16, 3.680, 850.980, 223.650),
            listOf(         14, 10, 3.820, 817.270, 212.040, 12, 3.900, 958.790, 248.570, 14, 3.980, 1093.560, 284.050, 16, 4.060, 1221.810, 318.670),
            listOf(         14, 8, 3.990, 827.490, 215.250, 10, 4.080, 1012.790, 262.210, 12, 4.150, 1189.970, 307.730, 14, 4.230, 1359.300, 351.980, 15, 4.270, 1441.090, 373.690, 16, 4.310, 1521.020, 395.140),
            listOf(         16, 10, 4.310, 1237.300, 321.760, 12, 4.390, 1455.680, 377.490, 14, 4.470, 1665.020, 431.700, 16, 4.550, 1865.570, 484.590),
            listOf(         16, 12, 4.890, 2100.100, 542.610, 14, 4.970, 2407.420, 621.530, 16, 5.050, 2703.370, 698.600, 18, 5.130, 2988.240, 762.010),
            listOf(         18, 14, 5.460, 3343.260, 863.830, 16, 5.540, 3760.890, 971.410, 18, 5.620, 4164.540, 1076.740, 20, 5.690, 4554.550, 1180.040, 24, 5.870, 5294.970, 1381.530),
            listOf(         21, 16, 6.030, 5063.730, 1310.990, 18, 6.110, 5615.320, 1453.270, 20, 6.180, 6150.080, 1592.900, 22, 6.260, 6668.370, 1730.100, 24, 6.330, 7170.550, 1865.110, 26, 6.410, 7656.980, 1998.170),
            listOf(         24, 18, 6.840, 8369.040, 2167.410, 20, 6.920, 9181.940, 2376.740, 24, 7.070, 10742.670, 2785.190, 26, 7.150, 11491.330, 2984.840, 28, 7.220, 12219.390, 3181.810, 30, 7.300, 12927.260, 3376.340, 32, 7.370, 13615.320, 3568.710, 35, 7.480, 14611.160, 3853.720)
    )

    /**
     * Only inflates fragment_dj; every view lookup happens later, in onStart, once the view
     * exists.
     */
    override  fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dj, container, false)

    }

    override fun onStart() {
        super.onStart()
        // Preferences must be read before the wheels are filled, because both fill methods
        // position the wheels from selected.
        val shared = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        selected[0] = shared.getInt( selfID+ "0", 9)
        selected[1] = shared.getInt(selfID + "1", 1)

        // The size wheel goes first, because setdateWheelPicker1 reads selected[0] to choose the
        // thickness row and then clamps selected[1].
        setdateWheelPicker0()
        setdateWheelPicker1()
        val wheelPicker0 = view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
        val wheelPicker1 = view!!.findViewById<WheelPicker>(R.id.wheelPicker1)
        val wheels = arrayListOf(wheelPicker0, wheelPicker1)
        for (index in wheels.indices){
              setWheelPicker(wheels[index])
              wheels[index].setOnItemSelectedListener { picker, data, position ->
                    when (picker.id) {
                        R.id.wheelPicker0 -> {
                            // Without a purchase the size selection is capped
                            val param = maxSize[selfID]!! as List<Any>
                            val maxPosition = param[0] as Int
                            val inform = param[1] as String
                            // A position past maxPosition is pushed back to maxPosition, and the
                            // message from maxSize is passed to freeNote1. For example, if
                            // maxPosition were 5, scrolling to 8 would leave selected[0] at 5. The
                            // index == 0 test matches the wheelPicker0 branch it sits in.
                            if (index == 0 && ifBuy == false && position > maxPosition ) {
                                selected[0] = maxPosition
                                picker.setSelectedItemPosition(maxPosition, false)
                                freeNote1(requireContext(), inform)
                            } else selected[0] = position
                            // Must run before getWork. It clamps selected[1] to the new row's
                            // thickness count, otherwise getWork could read past the end of a
                            // shorter row.
                            setdateWheelPicker1()
                        }
                        R.id.wheelPicker1 -> selected[1] = position
                    }
                    // myListAdapter is nullable and is only assigned further down in onStart,
                    // hence the safe call.
                    getWork()
                  myListAdapter?.notifyDataSetChanged()
              }
          }
        val outputList = view!!.findViewById<BouncListView>(R.id.outputList)
        outputList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val txt = view.findViewById<TextView>(R.id.name).text
                // Only rows whose name ends in '>' open another screen. The empty check comes
                // first because last() would throw on empty text.
                if (txt == "" || view.findViewById<TextView>(R.id.name).text.last() != '>') {
                    view.isSelected = true
                    return
                }
                // The unit text picks the target: "kg/m" opens ZhongliangActivity and anything
                // else opens Lambda. The row's data text travels as the "passData" extra.
                val intent = if (view.findViewById<TextView>(R.id.unit).text == "kg/m") Intent(activity, ZhongliangActivity::class.java)
                else Intent(activity, Lambda::class.java)
                val text = view.findViewById<TextView>(R.id.data).text
                intent.putExtra("passData", text)
                startActivity(intent)
            }
        })

        // from and to pair up by position, so each listItems map's "image", "data", "unit" and
        // "name" entries go to the view ids at the same index in tx_item.
        val from = arrayOf("image", "data", "unit", "name")
        val to = intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        myListAdapter = OutputAdapter(activity!!, listItems, R.layout.tx_item, from, to)
        outputList.adapter = myListAdapter

        // First fill of the labels and the list, which also saves the loaded indices straight
        // back.
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Puts both wheels back on the stored indices, which can differ from a wheel's own
        // position after a cap or a clamp.
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
    }



    /**
     * Builds one label per bianList entry in the form "L <size> x", in the same order as the
     * dataList rows.
     */
    private fun setdateWheelPicker0(){
        val bianLabels = mutableListOf<String>()
        for (item in  bianList)  bianLabels.add("L $item x")
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data=bianLabels
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false);
    }
    private fun setdateWheelPicker1(){
        val list = dataList[selected[0]]
        val thickness = mutableListOf<String>()
        // Each row is r followed by groups of four, so the group count is (size - 1) / 4. Row 0
        // has 9 entries, which gives 2 thicknesses, 3 and 4, read at indices 1 and 5.
        val length=(list.size - 1)/4
        for (index in 0..length-1)thickness.add(list[4*index + 1].toString())
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).data=thickness
        // When the new row has fewer thicknesses, the index drops to the last one. For example, 5
        // becomes 1 when moving from row 7 (six groups) to row 0 (two groups).
        if(selected[1]>thickness.size-1)selected[1]=thickness.size-1
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false);
    }
    /**
     * Turns the current selected pair into label text and list rows and persists it. Callers must
     * have clamped selected[1] to the row first.
     */
    fun getWork() {
        val list = dataList[selected[0]]

        val bian = bianList[selected[0]]
        // Each thickness group is four entries after r: thickness, z0, then the two values shown as
        // Ix0 and Iy0. Thickness index s therefore starts at 4*s+1.
        val thickness = list[4 * selected[1] + 1].toString()
        val r = list[0].toString()
        val z0 = list[4 * selected[1] + 2].toString()
        val ix0 = list[4 * selected[1] + 3].toString()
        // 4 * (s + 1) equals 4 * s + 4, the last entry of the group. With the defaults (row 9, s =
        // 1) this reads thickness 5, z0 1.740, ix0 36.770 and iy0 9.570 from indices 5 to 8.
        val iy0 = list[4 * (selected[1] + 1)].toString()
        view!!.findViewById<TextView>(R.id.nameLabel).text = "L $bian" + "x" + thickness
        view!!.findViewById<TextView>(R.id.Label1).text = " $bian "
        view!!.findViewById<TextView>(R.id.Label2).text = " $bian "
        // z0 is multiplied by 10 and shown with one decimal, so 1.740 appears as "17.4".
        view!!.findViewById<TextView>(R.id.Label3).text ="${"%.1f".format(z0.toDouble() * 10)}"
        view!!.findViewById<TextView>(R.id.Label4).text = thickness
        view!!.findViewById<TextView>(R.id.Label5).text = "r" + r
        // This radius is derived as thickness / 3, so a thickness of 5 gives "1.7". Label5, by
        // contrast, shows the table's r.
        view!!.findViewById<TextView>(R.id.Label6).text = "r" + "${"%.1f".format(thickness.toDouble()/3)}"

        // Arguments are leg width, thickness, r, z0, then the two table values, in the order the
        // constructor takes them.
        val dj = RezhaDJ(
                bian.toDouble(),
                thickness.toDouble(),
                r.toDouble(),
                z0.toDouble(),
                ix0.toDouble(),
                iy0.toDouble())


        // Four groups of label/value pairs are handed to builtdAdapterData, with labels that mix
        // string resource ids and plain strings. Ix0 and Iy0 come straight from the table; every
        // other value comes from a RezhaDJ field.
        val listTree = listOf(
                listOf(
                        listOf(R.string.ASt, "${dot(dj.a) }"),
                        listOf(R.string.gSt, "${dot(dj.g)}"),
                        listOf(R.string.A1St, "${dot(dj.a1)}")
                ),
                listOf(
                        listOf(R.string.IxSt, "${dot(dj.ix)}"),
                        listOf("Ix1St", "${dot(dj.ix1)}"),
                        listOf("Ix0St", "${dot(ix0.toDouble())}"),
                        listOf("Iy0St", "${dot(iy0.toDouble())}")
                ),
                listOf(
                        listOf(R.string.ixxSt, "${dot(dj.ixx)}"),
                        listOf("ix0xSt", "${dot(dj.ix0x)}"),
                        listOf("iy0xSt", "${dot(dj.iy0x)}")
                ),
                listOf(
                        listOf(R.string.WxSt, "${dot(dj.wx)}"),
                        listOf("Wx0St", "${dot(dj.wx0)}"),
                        listOf("Wy0St", "${dot(dj.wy0)}")
                )
        )

        // Clearing and refilling keeps the list reference the adapter holds, and the wheel
        // listener then calls notifyDataSetChanged.
        listItems.clear()
        listItems.addAll(builtdAdapterData(listTree))


        val shared0  = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        val editor = shared0.edit()
        editor.putInt(selfID + "0", selected[0]);
        editor.putInt(selfID + "1", selected[1]);
        // commit writes synchronously, so every wheel change saves the pair at once.
        editor.commit();
    }



}
