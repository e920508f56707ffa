/*
 * Computes and displays the properties of a symmetric H-section picked on four wheels (h, b, t1,
 * t2). The wheel indices live in selected. onStart restores them from the BJ preferences, fills
 * the wheels, wires the listeners and the adapter, then calls getWork. Each wheel change is
 * corrected and stored in selected, and getWork turns the current indices into a DuichenH. It
 * writes that section's values into listItems and saves the indices back. Rows whose name ends in
 * '>' open a follow-up screen with the row's value.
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

class DuichenHFragment : Fragment() {
    /**
     * Prefix of the preference keys (selfID plus the wheel index) and the key looked up in
     * getMaxSize.
     */
    val selfID = "duichenH"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_duichen_h, container, false)
    }
    override fun onStart() {
        super.onStart()
        val sharedPreferences = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // The defaults 7, 19, 5 and 7 pick h=400, b=200, t1=6 and t2=8 from the lists built in
        // setdateWheelPicker, so index 7 of the 50 mm steps gives 400.
        selected[0] = sharedPreferences.getInt(selfID + "0", 7)
        selected[1] = sharedPreferences.getInt(selfID + "1", 19)
        selected[2] = sharedPreferences.getInt(selfID + "2", 5)
        selected[3] = sharedPreferences.getInt(selfID + "3", 7)
        // Fills the wheels and moves them to the restored indices before any listener or getWork
        // reads data by index.
        setdateWheelPicker()
        val arrayList = arrayListOf(
            view!!.findViewById<WheelPicker>(R.id.wheelPicker0),
            view!!.findViewById<WheelPicker>(R.id.wheelPicker1),
            view!!.findViewById<WheelPicker>(R.id.wheelPicker2),
            view!!.findViewById<WheelPicker>(R.id.wheelPicker3)
        )
        for (index in 0..3){
            setWheelPicker(arrayList[index])
            arrayList[index].setOnItemSelectedListener { wheelPicker, any, i ->
                // Free version limit for this section: [max index, section name]
                val eachList = getMaxSize()[selfID]!! as List<Any>
                val eachSize = eachList[0] as Int
                val eachName = eachList[1] as String
                // Only the first wheel (h) is limited. Without ifBuy, an index above the free
                // maximum is refused, the wheel snaps back to that maximum and a note is shown. An
                // index equal to the maximum is accepted.
                if(!(index==0&&!ifBuy&&i>eachSize)) {
                    when (wheelPicker.id) {
                        R.id.wheelPicker0 -> selected[0] = i
                        R.id.wheelPicker1 -> selected[1] = i
                        R.id.wheelPicker2 -> selected[2] = i
                        R.id.wheelPicker3 -> selected[3] = i
                    }
                }else{
                    selected[0]=eachSize
                    wheelPicker.setSelectedItemPosition(selected[0],false)
                    freeNote1(super.requireContext(),eachName)
                }
                var h = view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data[selected[0]].toString().toInt()
                var b = view!!.findViewById<WheelPicker>(R.id.wheelPicker1).data[selected[1]].toString().toInt()
                val t1 = view!!.findViewById<WheelPicker>(R.id.wheelPicker2).data[selected[2]].toString().toInt()
                val t2 = view!!.findViewById<WheelPicker>(R.id.wheelPicker3).data[selected[3]].toString().toInt()
                // Keeps the web height h-2*t2 non-negative by stepping h up 50 mm at a time, e.g.
                // t2=100 with h=50 moves selected[0] from 0 to 3, giving h=200.
                while (h < 2 * t2) {
                    selected[0]++
                    h = view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data[selected[0]].toString().toInt()
                }
                view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0], false)
                // Likewise steps b up 10 mm until it is at least t1.
                while (b < t1 ) {
                    selected[1]++
                    b = view!!.findViewById<WheelPicker>(R.id.wheelPicker1).data[selected[1]].toString().toInt()
                }
                view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1], false)
                // getWork rebuilds listItems in place and saves the indices, and the adapter is
                // then told the data changed.
                getWork()
                myListAdapter?.notifyDataSetChanged()
            }
        }
        // Rows whose name text ends in '>' start ZhongliangActivity when the unit is kg/m and
        // Lambda otherwise, passing the shown value as passData. Other rows are only marked
        // selected. The empty check guards last(), which throws on empty text.
        view!!.findViewById<BouncListView>(R.id.outputList).setOnItemClickListener { _, view, _, _ ->
            if (!(view.findViewById<TextView>(R.id.name).text != "" && view.findViewById<TextView>(
                    R.id.name
                ).text.last() == '>')
            ) {
                view.isSelected = true
            } else {
                val output = Intent(
                    activity,
                    if (view.findViewById<TextView>(R.id.unit).text == "kg/m") ZhongliangActivity::class.java else Lambda::class.java
                )
                output.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                startActivity(output)
            }
        }
        val imgLightTxt = arrayOf("image", "data", "unit", "name")
        // Maps the image, data, unit and name keys of each row map to the matching views in
        // tx_item.
        myListAdapter = OutputAdapter(
            activity!!, listItems,
            R.layout.tx_item,
            imgLightTxt,
            intArrayOf(
                R.id.image,
                R.id.data,
                R.id.unit,
                R.id.name
            )
        )
        view!!.findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter

        // First fill of listItems for the restored indices.
        getWork()
    }

    /**
     * Pushes the current selected indices back onto the four wheels.
     */
    override fun onPause() {
        super.onPause()
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0],false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1],false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker2).setSelectedItemPosition(selected[2],false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker3).setSelectedItemPosition(selected[3],false)
    }

    private fun setdateWheelPicker(){
        val temp0= ArrayList<Int>()
        val temp1= ArrayList<Int>()
        val temp2= ArrayList<Int>()
        // h wheel runs 50 to 4000 mm in 50 mm steps, b wheel 10 to 1000 mm in 10 mm steps, and t1
        // and t2 share the list 1 to 100 mm.
        for (i in 1..80){temp0.add(i*50)}
        for (i in 1..100){
            temp1.add(i*10)
            temp2.add(i)
        }
        (view!!.findViewById<WheelPicker>(R.id.wheelPicker0)).data=temp0
        (view!!.findViewById<WheelPicker>(R.id.wheelPicker1)).data=temp1
        (view!!.findViewById<WheelPicker>(R.id.wheelPicker2)).data=temp2
        (view!!.findViewById<WheelPicker>(R.id.wheelPicker3)).data=temp2
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[0],false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[1],false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker2).setSelectedItemPosition(selected[2],false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker3).setSelectedItemPosition(selected[3],false)
    }
    var myListAdapter: OutputAdapter? = null
    /**
     * Current index into the data of each wheel, in the order h, b, t1, t2. The defaults match
     * those read in onStart.
     */
    var selected = intArrayOf(7,19,5,7)
    /**
     * Rows for the output list, cleared and refilled by each getWork call.
     */
    val listItems = mutableListOf<Map<String,Any>>()
    fun getWork() {
        val h = view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data[selected[0]].toString()
        val b = view!!.findViewById<WheelPicker>(R.id.wheelPicker1).data[selected[1]].toString()
        val t1 = view!!.findViewById<WheelPicker>(R.id.wheelPicker2).data[selected[2]].toString()
        val t2 = view!!.findViewById<WheelPicker>(R.id.wheelPicker3).data[selected[3]].toString()
        view!!.findViewById<TextView>(R.id.nameLabel).text = "H $h" + "x" + b + "x" + t1 + "x" + t2
        view!!.findViewById<TextView>(R.id.hLabel).text = " $h "
        view!!.findViewById<TextView>(R.id.bLabel).text = " $b "
        view!!.findViewById<TextView>(R.id.t1Label).text = t1
        view!!.findViewById<TextView>(R.id.t2Label).text = t2
        val section = DuichenH(h.toDouble(),b.toDouble(),t1.toDouble(),t2.toDouble())
        // Four groups of [string resource, formatted value] pairs (a, g, a1; ix, iy; ixx, iyx; wx,
        // wy) that builtdAdapterData turns into row maps.
        val output = listOf(
            listOf(
                listOf(R.string.ASt, dot(section.a)),
                listOf(R.string.gSt, dot(section.g)),
                listOf(R.string.A1St, dot(section.a1))
            ),
            listOf(
                listOf(R.string.IxSt, dot(section.ix)),
                listOf(R.string.IySt, dot(section.iy))
            ),
            listOf(
                listOf(R.string.ixxSt, dot(section.ixx)),
                listOf(R.string.iyxSt, dot(section.iyx))
            ),
            listOf(
                listOf(R.string.WxSt, dot(section.wx)),
                listOf(R.string.WySt, dot(section.wy))
            )
        )
        listItems.clear()
        listItems.addAll(builtdAdapterData(output))
        val outputCache = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        outputCache.putInt(selfID + "0", selected[0])
        outputCache.putInt(selfID + "1", selected[1])
        outputCache.putInt(selfID + "2", selected[2])
        outputCache.putInt(selfID + "3", selected[3])
        // commit writes synchronously, so the indices are stored before getWork returns.
        outputCache.commit()
    }
}
