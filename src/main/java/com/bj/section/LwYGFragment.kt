/*
 * Lets the user pick a tube's outer diameter and wall thickness on two wheels, computes its
 * section properties with WeldedTube and lists them. The array selected holds both wheel
 * positions. onStart restores them from preferences, fills the wheels, wires the listeners and the
 * list, then calls getWork. getWork recomputes the properties, refills listItems through the
 * adapter and saves selected. The thickness wheel depends on the diameter, so setdateWheelPicker1
 * must run after every change of selected[0].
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

class LwYGFragment: Fragment() {

    private var myListAdapter: OutputAdapter? = null

    private val selfID = "lwYGBZ"

    fun getSelfID():String {
        return selfID
    }
    /**
     * selected[0] indexes nameList and dataList; selected[1] indexes the inner list
     * dataList[selected[0]]. setSelected replaces the whole array.
     */
    private var selected = intArrayOf(0,0)
    fun getSelected():IntArray {
        return selected
    }
    fun setSelected(t:IntArray){
        selected = t
    }
    fun getMyListAdapter():OutputAdapter? {
        return myListAdapter
    }
    fun setMyListAdapter(t:OutputAdapter?) {
        this.myListAdapter = t
    }
    /**
     * Rows shown in outputList. getWork clears and refills this same list in place, so the adapter
     * built on it keeps seeing current data.
     */
    private val listItems = ArrayList<MutableMap<String, Any>>()
    fun getListItems():MutableList<MutableMap<String, Any>> {
        return listItems
    }
    /**
     * Parallel to dataList: entry i of dataList holds the thicknesses offered for diameter
     * nameList[i]. Both lists must keep the same length and order; for example, position 4 gives
     * "48" with thicknesses 1.5 to 5.0.
     */
    private val nameList = listOf("21.3","26.8","33.5","42.3","48","60","75.5","88.5","114","140","165","219.1","273","325","355.6","406.4","457","508","610")
    /**
     * Later rows hold Int values, which getWork turns into text: 8 becomes "8", while 4.0 becomes
     * "4.0".
     */
    private val dataList = listOf(
        listOf(1.2,1.5,1.75,2.0,2.5,3.0),
        listOf(1.2,1.5,1.75,2.0,2.5,3.0),
        listOf(1.5,2.0,2.5,3.0,3.5,4.0),
        listOf(1.5,2.0,2.5,3.0,4.0),
        listOf(1.5,2.0,2.5,3.0,4.0,5.0),
        listOf(2.0,2.5,3.0,4.0,5.0),
        listOf(2.5,3.0,4.0,5.0),
        listOf(3.0,4.0,5.0,6.0),
        listOf(4.0,5.0,6.0),
        listOf(4.0,5.0,6.0),
        listOf(4,5,6,8),
        listOf(5,6,8,10),
        listOf(5,6,8,10),
        listOf(5,6,8,10,12),
        listOf(6,8,10,12),
        listOf(8,10,12),
        listOf(8,10,12),
        listOf(8,10,12),
        listOf(8,10,12.5,16)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lwyg, container, false)
    }

    override fun onStart() {
        super.onStart()
        val sp = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // Both wheels default to position 3. A short row such as the three thicknesses for "114"
        // makes 3 out of range, and setdateWheelPicker1 clamps it to 2.
        selected[0] =  sp.getInt(selfID+"0", 3)
        selected[1] =  sp.getInt(selfID+"1", 3)

        setdateWheelPicker0()
        setdateWheelPicker1()

        val wheels =  arrayListOf(view!!.findViewById<WheelPicker>(R.id.wheelPicker0),view!!.findViewById<WheelPicker>(R.id.wheelPicker1))
        for (index in 0..wheels.size-1) {
            setWheelPicker(wheels[index])
            wheels[index].setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
                override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                   when(picker.id) {
                       R.id.wheelPicker0 -> {
                           // The maxSize entry for selfID is read as a limit (Int) and an alert
                           // (String). Without ifBuy, a pick past the limit snaps back: with limit
                           // 5, a pick at 7 leaves selected[0] at 5 and calls freeNote1.
                           val limitData = maxSize.get(selfID)!! as List<Any>
                           val limit = limitData[0] as Int
                           val alert = limitData[1] as String
                           if ( index == 0 && !ifBuy && position > limit ){
                               selected[0] = limit
                               picker.setSelectedItemPosition(limit, false)

                               freeNote1(requireContext(), alert)
                           }else {
                               selected[0] = position
                           }
                           // The thickness choices change with the diameter, so this reloads the
                           // second wheel and clamps selected[1].
                           setdateWheelPicker1()
                       }
                       R.id.wheelPicker1 -> selected[1] = position
                   }
                    // Every wheel change recomputes the results and saves the selection.
                    getWork()
                }
            })
        }

        view!!.findViewById<BouncListView>(R.id.outputList).setOnItemClickListener(object: AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, itemView: View, position: Int, id: Long) {
                // The empty check guards last(). Rows whose name ends in '>' open an activity with
                // the row's data text: ZhongliangActivity when the unit is "kg/m", Lambda
                // otherwise. Any other row is only marked selected.
                if ( itemView.findViewById<TextView>(R.id.name).text != "" && itemView.findViewById<TextView>(R.id.name).text.last() == '>' ) {
                    var intent = if (  itemView.findViewById<TextView>(R.id.unit).text == "kg/m" ){
                        Intent(activity, ZhongliangActivity::class.java)
                    }else Intent(activity, Lambda::class.java)
                    intent.putExtra("passData", itemView.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                }
                else itemView.setSelected(true)
            }
        })

        // Keys map to view ids in the same order ("data" to R.id.data, and so on), so every map in
        // listItems must use these key names.
        myListAdapter = OutputAdapter(activity!!,
            listItems,
            R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"),
            intArrayOf( R.id.image, R.id.data, R.id.unit, R.id.name))
        view!!.findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        getWork()
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition( selected[0], false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition( selected[1], false)
    }

    //用nameList生成外径滚轮数据的方法
    private fun setdateWheelPicker0(){
        val data = java.util.ArrayList<String>()
        // Turns "48" into "Φ 48 x".
        nameList.forEach{data.add("Φ "+ it + " x")}
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setData(data)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition( selected[0], false)
    }

    private fun setdateWheelPicker1(){
        val data = dataList[selected[0]]
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setData(data)
        // For example, selected[1] = 4 with the three thicknesses for "114" becomes 2.
        if ( selected[1] > data.size - 1) selected[1] = data.size - 1
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition( selected[1], false)
    }

    //计算截面特性并保存当前选择
    fun getWork() {
        // For selected = [4, 2]: diameter is "48", thickness is "2.5", and nameLabel shows "Φ
        // 48x2.5".
        val diameter = nameList[ selected[0] ]
        val thickness = dataList[ selected[0] ] [ selected[1] ].toString()
        view!!.findViewById<TextView>(R.id.nameLabel).setText("Φ "+diameter+"x"+thickness)
        view!!.findViewById<TextView>(R.id.Label1).setText(" "+diameter+" ")
        view!!.findViewById<TextView>(R.id.Label2).setText(thickness)

        val work = WeldedTube(diameter.toDouble(), thickness.toDouble() )

        // Four groups of label/value pairs; each label is a string resource id or text, and each
        // value is a WeldedTube property passed through dot(). builtdAdapterData turns the groups
        // into the rows placed in listItems.
        val result = listOf(
            listOf( listOf( R.string.ASt, dot(work.a) ),
                listOf( R.string.gSt, dot(work.g) ),
                listOf( "AsSt", dot(work.`as`) ) ),
            listOf( listOf( "ISt", dot(work.i) ) ),
            listOf( listOf( "i'St", dot(work.ixx) ) ),
            listOf( listOf( "ZSt", dot(work.z) ),
                listOf( "SSt", dot(work.s) ),
                listOf( "JSt", dot(work.j) ),
                listOf( "CSt", dot(work.c) ) )
        )
        listItems.clear()
        listItems.addAll(builtdAdapterData(result) )
        myListAdapter?.notifyDataSetChanged()

        // Writes to the same keys that onStart reads, so the pick survives a restart.
        val editor = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        editor.putInt(selfID+"0", selected[0])
        editor.putInt(selfID+"1", selected[1])
        editor.commit()
    }
}
