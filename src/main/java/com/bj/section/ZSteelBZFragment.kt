/*
 * Shows a table of Z-section steel properties chosen with two wheel pickers. The first wheel picks
 * one of the sections in nameList, and the second picks one of the thickness blocks stored for
 * that section in dataList. onStart restores both indices from the "BJ" shared preferences, fills
 * the wheels, wires the listeners and the result list, then calls getWork. Each wheel change
 * updates selected, refills the second wheel if the section changed, and reruns getWork. getWork
 * reads the chosen block, fills the header labels and listItems, and writes both indices back, so
 * selected is the state every step shares.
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
 * Every lookup goes through view!! and findViewById, so layout fragment_zbz must provide
 * wheelPicker0, wheelPicker1, outputList, nameLabel and Label1 to Label6.
 */
class ZSteelBZFragment : Fragment(){

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zbz, container, false)
    }

    /**
     * Created in onStart; it is nullable, so the wheel listener's safe call does nothing while it
     * is still unset.
     */
    var myListAdapter: OutputAdapter? = null
    /**
     * Prefix for the two preference keys, giving "zsteelBZ0" for the section index and "zsteelBZ1"
     * for the thickness index; it is also the key looked up in getMaxSize().
     */
    val selfID = "zsteelBZ"
    /**
     * selected[0] indexes nameList and dataList, and selected[1] indexes a thickness block inside
     * dataList[selected[0]]; both start at 0.
     */
    var selected = IntArray(2){0}
    override fun onStart() {
        super.onStart()
        // Reads the saved indices before the wheels are filled, so setdateWheelPicker0,
        // setdateWheelPicker1 and getWork start from the last stored choice; a missing key yields
        // 0.
        activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).also {
            val pageString = it.getInt(selfID+"0",0)
            selected[0]=pageString
            val columeString = it.getInt(selfID+"1",0)
            selected[1]=columeString
        }
        setdateWheelPicker0()
        // Must run before getWork, because it clamps selected[1] to the blocks of the restored
        // section and getWork indexes by that value.
        setdateWheelPicker1()

        val wheelPicker0 = view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
        val wheelPicker1 = view!!.findViewById<WheelPicker>(R.id.wheelPicker1)
        // forEachIndexed gives each listener the index of its own wheel, while the shared listener
        // body tells the wheels apart by switching on picker.id.
        listOf(wheelPicker0,wheelPicker1).forEachIndexed { index, wheelPicker ->
            setWheelPicker(wheelPicker)
            wheelPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
                override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                    when (picker.id) {
                        R.id.wheelPicker0 -> {
                            // The casts expect getMaxSize()[selfID] to be a list with an Int limit
                            // at element 0 and a String message at element 1; a missing key throws
                            // at !!.
                            val maxArray = getMaxSize()[selfID]!! as List<Any>
                            val max = maxArray[0] as Int
                            val toast = maxArray[1] as String
                            // When getIfBuy() is false, sections past index max cannot be kept:
                            // the wheel snaps back to max, selected[0] becomes max and freeNote1
                            // gets the message. For example, with max 3, scrolling to position 5
                            // leaves selected[0] at 3.
                            if(index == 0 &&! getIfBuy() && position>max ){
                                selected[0]=max
                                picker.setSelectedItemPosition(max, false)
                                freeNote1(requireContext(), toast)
                            }else {
                                selected[0] = position
                            }
                            // A new section can have a different number of thickness blocks, so
                            // the second wheel is refilled and selected[1] is clamped before
                            // getWork reads it.
                            setdateWheelPicker1()
                        }
                        R.id.wheelPicker1 -> {
                            selected[1]=position
                        }
                    }
                    // getWork refills listItems in place, and notifyDataSetChanged then tells the
                    // adapter to redraw from it.
                    getWork()
                    myListAdapter?.notifyDataSetChanged()
                }
            })
        }

        view!!.findViewById<BouncListView>(R.id.outputList).setOnItemClickListener(object :
            AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Only rows whose name text ends with '>' navigate; the empty check comes first
                // because last() throws on an empty CharSequence.
                if (view.findViewById<TextView>(R.id.name).text != "" && view.findViewById<TextView>(R.id.name).text.last() == '>'){
                    // The unit text picks the target: "kg/m" opens ZhongliangActivity and any
                    // other unit opens Lambda. Both receive the row's data text as the "passData"
                    // extra.
                    val intent = if (view.findViewById<TextView>(R.id.unit).text == "kg/m"){
                        Intent(activity, ZhongliangActivity::class.java)
                    }else{
                        Intent(activity, Lambda::class.java)
                    }
                    intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                }else{
                    // Rows without the '>' marker are only marked selected.
                    view.isSelected = true
                }
            }
        }
        )
        // getWork changes this same list object with clear and addAll, so the adapter keeps the
        // reference it is given here. The key array and the id array pair up by position: "image",
        // "data", "unit" and "name" go to the views with the matching ids.
        myListAdapter = OutputAdapter(activity!!, listItems,R.layout.tx_item,arrayOf("image","data","unit","name"),
            intArrayOf(R.id.image,R.id.data,R.id.unit,R.id.name)
        )
        val listView = view!!.findViewById<BouncListView>(R.id.outputList)
        listView.setAdapter(myListAdapter)
        // First fill of the table for the restored selection.
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Puts the stored indices back on both wheels, so the wheels match selected, including a
        // value clamped by the limit check or by setdateWheelPicker1.
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
    }
    /**
     * Each name lines up by index with the dataList entry at the same position (13 names, 13
     * entries), and its three numbers equal that entry's first three values.
     */
    private val nameList = listOf( "120x50x20", "140x50x20", "160x60x20", "180x70x20", "200x70x20", "220x75x20", "220x75x25", "250x75x20", "250x75x25", "280x80x20", "280x80x25", "300x80x20", "300x80x25")
    // per section: three dimensions, then blocks of 18 values, one block per thickness
    private val dataList = listOf(
    listOf(120,50,20,
        1.5,3.75,25.81,85.99,28.01,4.53,103.70,19.34,13.89,10.31,4.02,5.54,36.61,0.028,650.46,0.408,62.67,35.35,
        1.8,4.47,25.64,101.66,32.68,5.32,122.31,22.82,16.44,12.03,4.74,6.41,43.02,0.048,755.37,0.496,74.41,41.10,
        2.0,4.94,25.53,111.83,35.63,5.83,134.34,25.07,18.10,13.12,5.21,6.95,47.14,0.066,820.95,0.555,82.08,44.70,
        2.2,5.40,25.41,121.77,38.45,6.32,146.06,27.26,19.73,14.16,5.66,7.46,51.13,0.087,883.11,0.616,89.64,48.12,
        2.5,6.09,25.24,136.28,42.45,7.03,163.10,30.44,22.12,15.64,6.31,8.17,56.88,0.127,970.13,0.709,100.77,52.94,
        2.75,6.65,25.10,148.01,45.58,7.59,176.79,33.01,24.05,16.79,6.84,8.72,61.45,0.168,1037.07,0.789,109.84,56.66,
        3.0,7.21,24.95,159.39,48.52,8.14,190.03,35.49,25.94,17.88,7.35,9.22,65.85,0.216,1099.10,0.870,118.73,60.13),
    listOf(140,50,20,
        1.5,4.05,21.12,123.02,28.01,4.53,139.69,21.56,16.99,11.34,4.58,5.39,43.15,0.030,917.50,0.357,82.43,40.86,
        1.8,4.83,20.97,145.59,32.68,5.32,165.02,25.48,20.14,13.24,5.40,6.25,50.72,0.052,1066.50,0.434,98.05,47.56,
        2.0,5.34,20.87,160.26,35.63,5.83,181.45,28.03,22.19,14.44,5.93,6.79,55.58,0.071,1159.90,0.486,108.31,51.78,
        2.2,5.84,20.76,174.64,38.45,6.32,197.50,30.52,24.21,15.59,6.45,7.30,60.30,0.094,1248.50,0.539,118.44,55.80,
        2.5,6.59,20.61,195.67,42.45,7.03,220.90,34.16,27.17,17.23,7.20,8.01,67.10,0.137,1373.00,0.620,133.40,61.46,
        2.75,7.20,20.48,212.70,45.58,7.59,239.80,37.10,29.57,18.50,7.81,8.56,72.51,0.182,1469.00,0.689,145.67,65.86,
        3.0,7.81,20.35,229.30,48.53,8.14,258.10,39.95,31.92,19.71,8.39,9.06,77.71,0.234,1558.30,0.760,157.75,69.97),
    listOf(160,60,20,
        1.5,4.65,21.36,187.00,43.19,6.01,212.90,28.77,22.35,17.24,6.01,6.54,66.37,0.035,1830.90,0.271,124.34,57.83,
        1.8,5.55,21.22,221.70,50.58,7.08,252.10,34.08,26.54,20.20,7.11,7.62,78.23,0.060,2136.80,0.328,148.04,67.57,
        2.0,6.14,21.13,244.30,55.28,7.77,277.50,37.53,29.28,22.09,7.82,8.30,85.89,0.082,2330.20,0.367,163.62,73.75,
        2.2,6.72,21.04,266.60,59.81,8.44,302.50,40.92,31.97,23.91,8.51,8.95,93.34,0.108,2515.30,0.407,179.03,79.67,
        2.5,7.59,20.90,299.20,66.29,9.42,339.00,45.88,35.94,26.51,9.53,9.87,104.16,0.158,2777.70,0.468,201.84,88.10,
        2.75,8.30,20.79,325.80,71.41,10.20,368.60,49.91,39.18,28.57,10.35,10.59,112.83,0.209,2982.80,0.519,220.56,94.71,
        3.0,9.01,20.67,351.70,76.27,10.95,397.50,53.84,42.35,30.53,11.15,11.26,121.21,0.270,3175.80,0.572,239.03,100.96),
    listOf(180,70,20,
        1.5,5.25,21.52,269.80,62.98,7.69,307.90,36.99,28.42,24.89,7.64,7.85,96.59,0.039,3350.70,0.213,178.11,79.09,
        1.8,6.27,21.40,320.28,73.96,9.08,365.00,43.87,33.79,29.24,9.05,9.17,114.08,0.068,3922.70,0.258,212.21,92.67,
        2.0,6.94,21.32,353.30,80.99,9.98,402.30,48.40,37.30,32.03,9.97,10.02,125.41,0.092,4286.70,0.288,234.66,101.34,
        2.2,7.60,21.24,385.86,87.79,10.86,438.90,52.79,40.77,34.74,10.87,10.83,136.49,0.120,4637.10,0.320,256.90,109.70,
        2.5,8.59,21.12,433.73,97.59,12.14,492.70,59.28,45.89,38.64,12.19,11.99,152.62,0.180,5137.60,0.370,289.84,121.66,
        2.75,9.40,21.02,472.77,105.38,13.17,536.42,64.56,50.08,41.74,13.26,12.90,165.63,0.240,5532.30,0.410,316.92,131.13,
        3.0,10.21,20.92,511.05,112.84,14.17,579.18,69.73,54.19,44.71,14.30,13.77,178.24,0.310,5907.00,0.450,343.67,140.14),
    listOf(200,70,20,
        2.0,7.34,18.54,451.21,80.99,9.98,498.14,52.95,43.08,34.06,10.89,10.02,139.91,0.098,5436.30,0.263,284.35,112.81,
        2.2,8.04,18.47,492.94,87.79,10.86,543.80,57.83,47.10,36.94,11.88,10.84,152.28,0.130,5882.59,0.291,311.51,122.16,
        2.5,9.09,18.35,554.39,97.59,12.14,610.89,65.00,53.04,41.09,13.33,12.01,170.30,0.189,6520.86,0.334,351.82,135.58,
        2.75,9.95,18.26,604.57,105.38,13.17,665.56,70.85,57.91,44.40,14.51,12.93,184.83,0.251,7024.74,0.371,385.04,146.21,
        3.0,10.81,18.17,653.80,112.85,14.17,719.08,76.59,62.69,47.57,15.65,13.81,198.94,0.324,7503.67,0.408,417.93,156.34),
    listOf(220,75,20,
        2.0,7.94,17.61,587.54,96.36,11.19,642.59,61.74,50.95,41.32,12.61,10.99,173.40,0.106,7884.28,0.227,361.66,136.54,
        2.2,8.70,17.54,642.20,104.55,12.18,701.90,67.46,55.74,44.85,13.76,11.90,188.84,0.140,8540.01,0.251,396.37,148.00,
        2.5,9.84,17.44,722.80,116.35,13.63,789.21,75.90,62.81,49.94,15.45,13.20,211.38,0.205,9480.96,0.288,447.97,164.50,
        2.75,10.78,17.35,788.71,125.77,14.79,860.47,82.79,68.61,54.02,16.83,14.24,229.60,0.272,10226.70,0.320,490.54,177.61),
    listOf(220,75,25,
        3.0,12.01,18.44,880.16,156.67,17.77,970.68,94.02,77.08,66.16,19.46,18.64,271.44,0.360,12732.30,0.330,565.18,229.31),
    listOf(250,75,20,
        2.2,9.36,14.74,866.71,104.55,12.18,923.38,76.97,66.70,47.87,15.30,11.97,215.43,0.151,11387.20,0.226,502.76,168.90,
        2.5,10.59,14.65,976.04,116.36,13.63,1039.10,86.67,75.20,53.32,17.18,13.29,241.17,0.221,12647.70,0.259,568.91,187.84,
        2.75,11.60,14.57,1065.60,125.78,14.79,1133.70,94.61,82.18,57.68,18.72,14.34,261.99,0.292,13648.00,0.287,623.62,202.92),
    listOf(250,75,25,
        3.0,12.91,15.50,1189.50,156.68,17.77,1275.50,106.97,92.16,70.68,21.63,18.65,310.20,0.387,16972.10,0.296,717.17,260.89),
    listOf(280,80,20,
        2.2,10.24,13.59,1175.80,123.29,13.57,1241.10,91.84,80.92,58.01,17.91,13.15,270.11,0.165,17061.60,0.193,660.13,207.96,
        2.5,11.59,13.50,1325.10,137.36,15.20,1397.70,103.50,91.30,64.69,20.13,14.63,302.63,0.241,18976.30,0.221,747.51,231.60,
        2.75,12.70,13.43,1447.50,148.62,16.51,1526.00,113.06,99.83,70.05,21.95,15.80,328.98,0.320,20500.80,0.245,819.91,250.48),
    listOf(280,80,25,
        3.0,14.11,14.25,1614.40,183.95,19.74,1713.00,127.44,111.73,85.33,25.26,20.29,388.32,0.423,25327.20,0.254,940.38,318.80),
    listOf(300,80,20,
        2.2,10.68,12.34,1384.70,123.29,13.57,1448.20,99.50,89.32,59.86,18.94,13.22,289.88,0.172,19912.00,0.182,751.94,223.43,
        2.5,12.09,12.26,1561.00,137.36,15.20,1631.60,112.17,100.79,66.76,21.30,14.70,324.80,0.252,22150.80,0.209,852.02,248.88,
        2.75,13.25,12.20,1705.60,148.62,16.51,1781.90,122.57,110.23,72.29,23.23,15.89,353.09,0.334,23934.20,0.232,935.05,269.23),
    listOf(300,80,25,
        3.0,14.71,12.95,1902.20,183.95,19.74,1998.10,137.92,123.29,88.08,26.72,20.35,417.03,0.441,29556.80,0.240,1071.60,342.06)
    )

    /**
     * Labels each section as "Z " + name + "x", e.g. "Z 120x50x20x", so the title built in getWork
     * reads "Z 120x50x20x1.8" once a thickness is appended.
     */
    private fun setdateWheelPicker0() {
        val items = ArrayList<String>()
        for (item in nameList){
            items.add("Z $item"+"x")
        }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setData(items)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
    }

    /**
     * Offers the first value of each 18-value block of the current section as the thickness
     * choices. The block count is (size - 3) / 18: the 120x50x20 entry has 3 + 7*18 = 129 values,
     * giving seven items from 1.5 to 3.0, while 220x75x25 has 21 values and a single item, 3.0.
     */
    private fun setdateWheelPicker1() {
        val list = dataList[selected[0]]
        val items = ArrayList<String>()
        for (i in 0 until (list.size-3)/18){
            items.add(list[i*18+3].toString())
        }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setData(items)
        // Keeps selected[1] inside the new list: switching from thickness index 6 of 120x50x20 to
        // 220x75x25 sets it to 0.
        if(selected[1]>items.size-1){selected[1] = items.size-1}
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
    }

    /**
     * Rows for the output list, shared with myListAdapter and rebuilt by each getWork call.
     */
    val listItems = mutableListOf<MutableMap<String, Any>>()


    /**
     * Reads the three header values and the 18 values of block selected[1], shows them in the
     * labels, builds a ZSteel from them and turns its fields into list rows. Block values start at
     * offset 3 + 18 * selected[1], so for selected = [0, 1] the block starts at list[21], giving t
     * = 1.8, s = 4.47 and jiajiao = 25.64. Both indices are saved on every call, so whatever is on
     * screen is what onStart restores next time.
     */
    fun getWork() {
        val list = dataList[selected[0]]
        // entries are Int or Double, so they go through toString() before becoming doubles
        val h = list[0].toString().toDouble()

        val b = list[1].toString().toDouble()
        val a = list[2].toString().toDouble()

        val t = list[3+selected[1]*18].toString().toDouble()
        val s = list[4+selected[1]*18].toString().toDouble()
        val jiajiao = list[5+selected[1]*18].toString().toDouble()
        val ix1 = list[6+selected[1]*18].toString().toDouble()
        val iy1 = list[7+selected[1]*18].toString().toDouble()
        val wy1 = list[8+selected[1]*18].toString().toDouble()

        val ix = list[9+selected[1]*18].toString().toDouble()
        val wx1a = list[10+selected[1]*18].toString().toDouble()
        val wx2 = list[11+selected[1]*18].toString().toDouble()
        val iy = list[12+selected[1]*18].toString().toDouble()
        val wy1a = list[13+selected[1]*18].toString().toDouble()

        val wy2 = list[14+selected[1]*18].toString().toDouble()
        val ix1y1 = list[15+selected[1]*18].toString().toDouble()
        val it = list[16+selected[1]*18].toString().toDouble()
        val iw = list[17+selected[1]*18].toString().toDouble()
        val k = list[18+selected[1]*18].toString().toDouble()

        val ww1 = list[19+selected[1]*18].toString().toDouble()
        val ww2 = list[20+selected[1]*18].toString().toDouble()
        // The title joins the two wheel labels, e.g. "Z 120x50x20x" + "1.8".
        view!!.findViewById<TextView>(R.id.nameLabel).text = view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data.get(selected[0]).toString() + view!!.findViewById<WheelPicker>(R.id.wheelPicker1).data.get(selected[1]).toString()
        // Label2 and Label4 both show list[1]; Label5 shows the thickness, and Label6 shows
        // jiajiao with a degree sign, e.g. "25.64°".
        view!!.findViewById<TextView>(R.id.Label1).text = " ${list[0]} "
        view!!.findViewById<TextView>(R.id.Label2).text = " ${list[1]} "
        view!!.findViewById<TextView>(R.id.Label3).text = list[2].toString()
        view!!.findViewById<TextView>(R.id.Label4).text = list[1].toString()
        view!!.findViewById<TextView>(R.id.Label5).text = list[3+selected[1]*18].toString()
        view!!.findViewById<TextView>(R.id.Label6).text = "${list[5+selected[1]*18]}°"

        // The arguments follow the same order in which the values were read from the block, so
        // reordering the block would mix up the properties without any error.
        val steel = ZSteel(h, b, a, t, s, jiajiao, ix1, iy1, wy1, ix, wx1a, wx2, iy, wy1a, wy2, ix1y1, it, iw, k, ww1, ww2)
        // Six rows of label/value pairs holding 2, 3, 3, 4, 4 and 6 pairs. A label is either a
        // string resource id or a plain string, and each value passes through dot before display.
        val result =
            listOf(listOf(listOf(R.string.ASt, dot(steel.s)), listOf(R.string.gSt, dot(steel.g))),
                listOf(listOf("Ix1'St", dot(steel.ix1)), listOf("ixx1St", dot(steel.ixx1)), listOf("Wx1St", dot(steel.wx1))),
                listOf(listOf("Iy1'St", dot(steel.iy1)), listOf("iyx1St", dot(steel.iyx1)), listOf("Wy1St", dot(steel.wy1))),
                listOf(listOf("Ix'St", dot(steel.ix)), listOf("ixx'St", dot(steel.ixx)), listOf("Wx1dSt", dot(steel.wx1a)), listOf("Wx2dSt", dot(steel.wx2))),
                listOf(listOf("Iy'St", dot(steel.iy)), listOf(R.string.iyxSt, dot(steel.iyx)), listOf("Wy1dSt", dot(steel.wy1a)), listOf("Wy2dSt", dot(steel.wy2))),
                listOf(listOf("Ix1y1St", dot(steel.ix1y1)), listOf("ItSt", dot(steel.it)), listOf("IwSt", dot(steel.iw)),  listOf("kSt", dot(steel.k)), listOf("Ww1St", dot(steel.ww1)), listOf("Ww2St", dot(steel.ww2)))
            )

        // Cleared first so that rows from the previous selection do not remain.
        listItems.clear()
        listItems.addAll(builtdAdapterData(result))

        // commit writes synchronously, and the keys match the ones onStart reads.
        activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().also {
            it.putInt(selfID+"0", selected[0])
            it.putInt(selfID+"1", selected[1])
            it.commit()
        }
    }
}
