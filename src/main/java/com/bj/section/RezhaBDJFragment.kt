/*
 * Lets the user pick a size on one wheel and a thickness on a second wheel, looks up the matching
 * row and five-value group in a fixed table, and shows the looked-up and computed figures in
 * labels and a list. The shared selected array holds both wheel positions; onStart restores it
 * from the "BJ" shared preferences, fills wheel 0 and then wheel 1, whose choices depend on the
 * row chosen in wheel 0. Every wheel change runs through getWork, which reads the table, sets the
 * labels, refills listItems in place for the adapter and saves selected back to preferences.
 * Tapping a list row whose name ends in '>' opens another activity with that row's value.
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

import kotlin.math.PI

class RezhaBDJFragment : Fragment(){
    /**
     * Prefix for the two preference keys, so the positions are stored as selfID+"0" and
     * selfID+"1".
     */
    val selfID ="rezhaBDJ"
    /**
     * Index 0 is the row in bianList and dataList; index 1 is the thickness group within that row,
     * counted from zero.
     */
    var selected : IntArray = intArrayOf(0,0)
    /**
     * The adapter holds this same list object, so getWork clears and refills it rather than
     * replacing it.
     */
    val listItems = mutableListOf<Map<String,Any>>()
    /**
     * Parallel to dataList: both have 20 entries in the same order, and wheel 0's position indexes
     * both.
     */
    private val bianList = listOf(
        "25 x 16", "32 x 20", "40 x 25", "45 x 28", "50 x 32", "56 x 36", "63 x 40", "70 x 45", "75 x 50", "80 x 50",
        "90 x 56", "100 x 63", "100 x 80", "110 x 70", "125 x 80", "140 x 90", "150 x 90", "160 x 100", "180 x 110",
        "200 x 125"
    )

    // Each row: b1, b2, r, then groups of five values per thickness (thickness, x0, y0, iu, tan of axis angle)
    private val dataList = listOf(
        listOf(25,16,3.5,3,0.42,0.86,0.14,0.392,4,0.46,0.9,0.17,0.381),
        listOf(32,20,3.5,3,0.49,1.08,0.28,0.382,4,0.53,1.12,0.35,0.374),
        listOf(40,25,4,3,0.59,1.32,0.56,0.386,4,0.63,1.37,0.71,0.381),
        listOf(45,28,5,3,0.64,1.47,0.8,0.383,4,0.68,1.51,1.02,0.38),
        listOf(50,32,5.5,3,0.73,1.6,1.2,0.404,4,0.77,1.65,1.53,0.402),
        listOf(56,36,6,3,0.8,1.78,1.73,0.408,4,0.85,1.82,2.23,0.407,5,0.88,1.87,2.67,0.404),
        listOf(63,40,7,4,0.92,2.04,3.12,0.398,5,0.95,2.08,3.76,0.396,6,0.99,2.12,4.34,0.393,7,1.03,2.16,4.97,0.389),
        listOf(70,45,7.5,4,1.02,2.23,4.4,0.408,5,1.06,2.28,5.4,0.407,6,1.1,2.32,6.35,0.405,7,1.13,2.36,7.16,0.402),
        listOf(75,50,8,5,1.17,2.4,7.41,0.436,6,1.21,2.44,8.54,0.435,8,1.29,2.52,10.87,0.429,10,1.36,2.6,13.1,0.423),
        listOf(80,50,8,5,1.14,2.6,7.66,0.388,6,1.18,2.65,8.85,0.387,7,1.21,2.69,10.18,0.384,8,1.25,2.73,11.38,0.381),
        listOf(90,56,9,5,1.25,2.91,10.98,0.385,6,1.29,2.95,12.9,0.384,7,1.33,3.0,14.67,0.382,8,1.36,3.04,16.34,0.38),
        listOf(100,63,10,6,1.43,3.24,18.42,0.394,7,1.47,3.28,21.0,0.393,8,1.5,3.32,23.5,0.391,10,1.58,3.4,28.33,0.387),
        listOf(100,80,10,6,1.97,2.95,31.65,0.627,7,2.01,3.0,36.17,0.626,8,2.05,3.04,40.58,0.625,10,2.13,3.12,49.1,0.622),
        listOf(110,70,10,6,1.57,3.53,25.36,0.403,7,1.61,3.57,28.95,0.402,8,1.65,3.62,32.45,0.401,10,1.72,3.7,39.2,0.397),
        listOf(125,80,11,7,1.8,4.01,43.81,0.408,8,1.84,4.06,49.15,0.407,10,1.92,4.14,59.45,0.404,12,2.0,4.22,69.35,0.4),
        listOf(140,90,12,8,2.04,4.5,70.83,0.411,10,2.12,4.58,85.82,0.409,12,2.19,4.66,100.21,0.406,14,2.27,4.74,114.13,0.403),
        listOf(150,90,12,8,1.97,4.92,74.14,0.364,10,2.05,5.01,89.86,0.362,12,2.12,5.09,104.95,0.359,14,2.2,5.17,119.53,0.356,15,2.24,5.21,126.67,0.354,16,2.27,5.25,133.72,0.352),
        listOf(160,100,13,10,2.28,5.24,121.74,0.39,12,2.36,5.32,142.33,0.388,14,2.43,5.4,162.23,0.385,16,2.51,5.48,182.57,0.382),
        listOf(180,110,14,10,2.44,5.89,166.5,0.376,12,2.52,5.98,194.87,0.374,14,2.59,6.06,222.3,0.372,16,2.67,6.14,248.94,0.369),
        listOf(200,125,14,12,2.83,6.54,285.79,0.392,14,2.91,6.62,326.58,0.39,16,2.99,6.70,366.21,0.388,18,3.06,6.78,404.83,0.385)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bdj, container, false)
    }

    override fun onStart() {
        super.onStart()
        val sharedPref =activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        selected[0] = sharedPref.getInt(selfID+"0", 0)
        selected[1] = sharedPref.getInt(selfID+"1", 0)
        setdateWheelPicker0()
        setdateWheelPicker1()
        // Both wheels get the same setup and one shared listener, which tells them apart by view
        // id.
        mutableListOf(requireView().findViewById<WheelPicker>(R.id.wheelPicker0),
            requireView().findViewById<WheelPicker>(R.id.wheelPicker1)
        ).forEach{
            setWheelPicker(it)
            it.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
                override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                    when (picker.id) {
                        // A new row can have fewer thickness groups, so wheel 1 is refilled and
                        // selected[1] clamped before getWork indexes the row.
                        R.id.wheelPicker0 -> {
                            selected[0] = position
                            setdateWheelPicker1()
                        }
                        R.id.wheelPicker1 -> {
                            selected[1] = position
                        }
                    }
                    // Runs after the row or thickness change so labels, list and saved positions
                    // match the new choice; the adapter is null-checked because it is assigned
                    // later in onStart.
                    getWork()
                    myListAdapter?.notifyDataSetChanged()
                }
            })
        }

        val listView = requireView().findViewById<BouncListView>(R.id.outputList)
        listView.onItemClickListener = object :AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                itemView: View?,
                position: Int,
                id: Long
            ) {
                val item = itemView!!.findViewById<TextView>(R.id.name)
                // Only rows whose name text ends in '>' open another screen; any other tapped row
                // is just marked selected.
                if (item.text!=""&&itemView.findViewById<TextView>(R.id.name).text.last()=='>'){
                    // The unit text picks the target: "kg/m" opens ZhongliangActivity, anything
                    // else opens Lambda, and the row's data text goes along as "passData".
                    val intent = if(itemView.findViewById<TextView>(R.id.unit).text == "kg/m") Intent(activity,ZhongliangActivity::class.java)
                                  else Intent(activity,Lambda::class.java)
                    intent.putExtra("passData",itemView.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                }else
                    itemView.isSelected = true
            }
        }
        myListAdapter = OutputAdapter(activity!!,listItems, R.layout.tx_item, arrayOf("image", "data","unit","name"),
            intArrayOf(R.id.image,R.id.data,R.id.unit,R.id.name))

        listView.setAdapter(myListAdapter)
        // First fill of the list, after the adapter is attached, so the restored selection is
        // shown without a wheel change.
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Pushes the stored positions back onto both wheels without animation.
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected[0], false)
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1)
            .setSelectedItemPosition(selected[1], false)
    }

    /**
     * Stays null until onStart builds it, which is why the wheel listener calls it with ?.
     */
    var myListAdapter: OutputAdapter? = null

    private fun setdateWheelPicker0() {
        val wheelData = mutableListOf<String>()
        for (item in bianList) {
            // Each size string is shown as "L " + size + " x", e.g. "L 25 x 16 x".
            wheelData.add("L " + item + " x")
        }
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0).data = wheelData
        requireView().findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected[0], false)
    }

    private fun setdateWheelPicker1() {
        val wheelData = mutableListOf<String>()
        val outputItem = dataList[selected[0]]
        // Integer division gives the number of thickness groups: row 0 has 13 values, so (13 - 3)
        // / 5 = 2 and the wheel shows 3 and 4; the 150 x 90 row has 33 values and gives 6.
        val index = (outputItem.size - 3) / 5
        for (i in 0 until index) {
            wheelData.add(outputItem[3 + 5 * i].toString())
        }
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1).data = wheelData
        // Keeps the thickness index inside the new row, e.g. position 3 on the 63 x 40 row (4
        // groups) becomes 1 on the 25 x 16 row (2 groups).
        if (selected[1] > wheelData.size - 1) selected[1] = wheelData.size - 1
        requireView().findViewById<WheelPicker>(R.id.wheelPicker1)
            .setSelectedItemPosition(selected[1], false)
    }

    fun getWork(){
        val input = dataList[selected[0]]
        val b1 = input[0].toString()
        val b2 = input[1].toString()
        // Thickness groups start at index 3 and are five wide, so selected[1]=2 reads thickness at
        // 3+10=13, x0 at 14, y0 at 15, iu at 16 and the tangent at 17.
        val d = input[3+selected[1]*5].toString()
        val r = input[2].toString()
        val x0 = input[4+selected[1]*5].toString()
        val y0 = input[5+(selected[1]*5)].toString()
        val iu = input[6+selected[1]*5].toString()
        val tga = input[7+selected[1]*5].toString()
        // atan returns radians, so this converts to degrees: 0.392 from row 0 gives about 21.4.
        val angle = Math.atan(tga.toDouble()) *180/PI
        requireView().findViewById<TextView>(R.id.nameLabel)
            .text = "L ${b1}x${b2}x${d}"
        requireView().findViewById<TextView>(R.id.Label1)
            .text = " $b1 "
        requireView().findViewById<TextView>(R.id.Label2)
            .text = " $b2 "
        // The table value is multiplied by ten and shown to one decimal, e.g. 0.42 becomes "4.2".
        requireView().findViewById<TextView>(R.id.Label3)
            .text = String.format("%.1f", x0.toDouble()*10)
        requireView().findViewById<TextView>(R.id.Label4)
            .text = "$d"
        requireView().findViewById<TextView>(R.id.Label5)
            .text = "r$r"
        // Shows the thickness divided by three with an "r" prefix, e.g. thickness 3 gives "r1.0".
        requireView().findViewById<TextView>(R.id.Label6)
            .text = "r${String.format("%.1f",d.toDouble()/3)}"
        requireView().findViewById<TextView>(R.id.Label7)
            .text = dot(angle)+"°"
        requireView().findViewById<TextView>(R.id.Label8)
            .text = String.format("%.1f", y0.toDouble()*10)

        // Every table value is passed through its string form and parsed back to Double, so Int
        // entries such as 3 become 3.0.
        val section = RezhaBDJ(b1.toDouble(),b2.toDouble(),d.toDouble(),r.toDouble(),tga.toDouble(),
            x0.toDouble(),y0.toDouble(),iu.toDouble())
        // Groups of label and value pairs; labels are either string resource ids or plain strings,
        // and every value goes through dot.
        val param = listOf(
            listOf(
                listOf(R.string.ASt, dot(section.a)),
                listOf(R.string.gSt, dot(section.g)),
                listOf(R.string.A1St, dot(section.a1))
            ),
            listOf(
                listOf(R.string.IxSt, dot(section.ix)),
                listOf("Ix1St", dot(section.ix1)),
                listOf(R.string.IySt, dot(section.iy)),
                listOf("Iy1St", dot(section.iy1)),
                listOf("IuSt", dot(section.iu))
            ),
            listOf(
                listOf(R.string.ixxSt, dot(section.ixx)),
                listOf(R.string.iyxSt, dot(section.iyx)),
                listOf("iuxSt", dot(section.iux))
            ),
            listOf(
                listOf(R.string.WxSt, dot(section.wx)),
                listOf(R.string.WySt, dot(section.wy)),
                listOf("WuSt", dot(section.wu))
            ),
            listOf(listOf("tga", dot(section.tga)))
        )
        // Cleared first so rows from the previous selection do not stay in the shared list.
        listItems.clear()
        listItems.addAll(builtdAdapterData(param))
        // Saves both positions on every recalculation, using the same file and keys that onStart
        // reads; commit writes them at once.
        activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
            .putInt(selfID+"0",selected[0]).putInt(selfID+"1",selected[1]).commit()
    }
}
