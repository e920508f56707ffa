/*
 * Shows computed section values for one size picked from a fixed table of LH shapes, each given as
 * h, b, t1 and t2. A wheel lists the names, and its index picks the matching row of sizeList.
 * getWork passes that row to DuichenH, turns the results into list rows and saves the index in the
 * "BJ" preferences. onStart restores the saved index, fills the wheel, sets up the wheel and list
 * listeners, builds the adapter and runs getWork once. Each later wheel change runs getWork again
 * and redraws the list. Unless ifBuy is true, the index is held at or below a limit read from
 * getMaxSize().
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

/**
 * nameList and sizeList are parallel: entry i of one must describe entry i of the other, because
 * the wheel shows nameList but getWork reads sizeList at the same index. For example, index 0 is
 * "LH 100x50x2.3x3.2" and (100.0, 50.0, 2.3, 3.2). Any addition or reordering must change both
 * lists together.
 */
class LHFragment : Fragment() {
    /**
     * Has two uses: it is the prefix of the preferences key ("hanjieLH0") and the key looked up in
     * getMaxSize() for the free limit.
     */
    val selfID:String = "hanjieLH"
    /**
     * Index into nameList and sizeList. It is set from preferences in onStart, from the wheel, or
     * from the limit clamp, and getWork writes it back to preferences.
     */
    var selected:Int = 0

    /**
     * Rows shown by the output list. getWork clears and refills this same list object on every
     * call.
     */
    val listItems = mutableListOf<Map<String, Any>>()
    /**
     * Stays null until onStart builds it, which is why the wheel listener calls it with ?.
     */
    var  myListAdapter: OutputAdapter? = null
    // 规格名称列表
    val nameList:List<String> = listOf(
        "LH 100x50x2.3x3.2",
        "LH 100x50x3.2x4.5",
        "LH 100x100x4.5x5.0",
        "LH 100x100x6.0x8.0",
        "LH 120x120x3.2x4.5",
        "LH 120x120x4.5x6.0",

        "LH 150x75x3.2x4.5",
        "LH 150x75x4.5x6.0",
        "LH 150x100x3.2x4.5",
        "LH 150x100x3.2x5.0",

        "LH 150x100x4.5x6.0",
        "LH 150x150x3.2x5.0",
        "LH 150x150x4.5x6.0",
        "LH 150x150x6.0x8.0",

        "LH 200x100x3.0x3.0",
        "LH 200x100x3.2x4.5",
        "LH 200x100x3.2x6.0",
        "LH 200x100x4.5x6.0",
        "LH 200x100x6.0x8.0",
        "LH 200x150x3.2x4.5",

        "LH 200x150x3.2x6.0",
        "LH 200x150x4.5x5.0",
        "LH 200x150x6.0x8.0",
        "LH 200x200x6.0x8.0",
        "LH 250x125x3.0x3.0",
        "LH 250x125x3.2x4.5",

        "LH 250x125x3.2x6.0",
        "LH 250x125x4.5x6.0",
        "LH 250x125x4.5x8.0",
        "LH 250x125x6.0x8.0",
        "LH 250x150x3.2x4.5",
        "LH 250x150x3.2x6.0",

        "LH 250x150x4.5x6.0",
        "LH 250x150x4.5x8.0",
        "LH 250x150x4.5x9.0",
        "LH 250x150x6.0x8.0",
        "LH 250x150x6.0x9.0",
        "LH 250x200x4.5x8.0",

        "LH 250x200x4.5x9.0",
        "LH 250x200x4.5x10.0",
        "LH 250x200x6.0x8.0",
        "LH 250x200x6.0x9.0",
        "LH 250x200x6.0x10.0",
        "LH 250x250x4.5x8.0",

        "LH 250x250x4.5x9.0",
        "LH 250x250x4.5x10.0",
        "LH 250x250x6.0x8.0",
        "LH 250x250x6.0x9.0",
        "LH 250x250x6.0x10.0",
        "LH 300x150x3.2x4.5",

        "LH 300x150x3.2x6.0",
        "LH 300x150x4.5x6.0",
        "LH 300x150x4.5x8.0",
        "LH 300x150x4.5x9.0",
        "LH 300x150x4.5x10.0",
        "LH 300x150x6.0x8.0",

        "LH 300x150x6.0x9.0",
        "LH 300x150x6.0x10.0",
        "LH 300x200x4.5x8.0",
        "LH 300x200x4.5x9.0",
        "LH 300x200x4.5x10.0",
        "LH 300x200x6.0x8.0",

        "LH 300x200x6.0x9.0",
        "LH 300x200x6.0x10.0",
        "LH 300x250x4.5x8.0",
        "LH 300x250x4.5x9.0",
        "LH 300x250x4.5x10.0",
        "LH 300x250x6.0x8.0",

        "LH 300x250x6.0x9.0",
        "LH 300x250x6.0x10.0",
        "LH 350x150x3.2x4.5",
        "LH 350x150x3.2x6.0",
        "LH 350x150x4.5x6.0",
        "LH 350x150x4.5x8.0",

        "LH 350x150x4.5x9.0",
        "LH 350x150x4.5x10.0",
        "LH 350x150x6.0x8.0",
        "LH 350x150x6.0x9.0",
        "LH 350x150x6.0x10.0",
        "LH 350x175x4.5x6.0",

        "LH 350x175x4.5x8.0",
        "LH 350x175x4.5x9.0",
        "LH 350x175x4.5x10.0",
        "LH 350x175x6.0x8.0",
        "LH 350x175x6.0x9.0",
        "LH 350x175x6.0x10.0",

        "LH 350x200x4.5x8.0",
        "LH 350x200x4.5x9.0",
        "LH 350x200x4.5x10.0",
        "LH 350x200x6.0x8.0",
        "LH 350x200x6.0x9.0",
        "LH 350x200x6.0x10.0",

        "LH 350x250x4.5x8.0",
        "LH 350x250x4.5x9.0",
        "LH 350x250x4.5x10.0",
        "LH 350x250x6.0x8.0",
        "LH 350x250x6.0x9.0",
        "LH 350x250x6.0x10.0",

        "LH 400x150x4.5x8.0",
        "LH 400x150x4.5x9.0",
        "LH 400x150x4.5x10.0",
        "LH 400x150x5.0x8.0",
        "LH 400x150x5.0x9.0",
        "LH 400x150x5.0x10.0",

        "LH 400x200x4.5x8.0",
        "LH 400x200x4.5x9.0",
        "LH 400x200x4.5x10.0",
        "LH 400x200x5.0x8.0",
        "LH 400x200x5.0x9.0",
        "LH 400x200x5.0x10.0",

        "LH 400x250x4.5x8.0",
        "LH 400x250x4.5x9.0",
        "LH 400x250x4.5x10.0",
        "LH 400x250x6.0x8.0",
        "LH 400x250x6.0x9.0",
        "LH 400x250x6.0x10.0",

        "LH 450x200x4.5x8.0",
        "LH 450x200x4.5x9.0",
        "LH 450x200x4.5x10.0",
        "LH 450x200x6.0x8.0",
        "LH 450x200x6.0x9.0",
        "LH 450x200x6.0x10.0",

        "LH 450x250x4.5x8.0",
        "LH 450x250x4.5x9.0",
        "LH 450x250x4.5x10.0",
        "LH 450x250x6.0x8.0",
        "LH 450x250x6.0x9.0",
        "LH 450x250x6.0x10.0",

        "LH 500x200x4.5x8.0",
        "LH 500x200x4.5x9.0",
        "LH 500x200x4.5x10.0",
        "LH 500x200x6.0x8.0",
        "LH 500x200x6.0x9.0",
        "LH 500x200x6.0x10.0",

        "LH 500x250x4.5x8.0",
        "LH 500x250x4.5x9.0",
        "LH 500x250x4.5x10.0",
        "LH 500x250x6.0x8.0",
        "LH 500x250x6.0x9.0",
        "LH 500x250x6.0x10.0")

    // 尺寸列表 (h, b, t1, t2)
    val sizeList:List<List<Double>> = listOf(
        listOf(100.0, 50.0, 2.3, 3.2),
        listOf(100.0, 50.0, 3.2, 4.5),
        listOf(100.0, 100.0, 4.5, 5.0),
        listOf(100.0, 100.0, 6.0, 8.0),
        listOf(120.0, 120.0, 3.2, 4.5),
        listOf(120.0, 120.0, 4.5, 6.0),

        listOf(150.0, 75.0, 3.2, 4.5),
        listOf(150.0, 75.0, 4.5, 6.0),
        listOf(150.0, 100.0, 3.2, 4.5),
        listOf(150.0, 100.0, 3.2, 5.0),

        listOf(150.0, 100.0, 4.5, 6.0),
        listOf(150.0, 150.0, 3.2, 5.0),
        listOf(150.0, 150.0, 4.5, 6.0),
        listOf(150.0, 150.0, 6.0, 8.0),

        listOf(200.0, 100.0, 3.0, 3.0),
        listOf(200.0, 100.0, 3.2, 4.5),
        listOf(200.0, 100.0, 3.2, 6.0),
        listOf(200.0, 100.0, 4.5, 6.0),
        listOf(200.0, 100.0, 6.0, 8.0),
        listOf(200.0, 150.0, 3.2, 4.5),

        listOf(200.0, 150.0, 3.2, 6.0),
        listOf(200.0, 150.0, 4.5, 5.0),
        listOf(200.0, 150.0, 6.0, 8.0),
        listOf(200.0, 200.0, 6.0, 8.0),
        listOf(250.0, 125.0, 3.0, 3.0),
        listOf(250.0, 125.0, 3.2, 4.5),

        listOf(250.0, 125.0, 3.2, 6.0),
        listOf(250.0, 125.0, 4.5, 6.0),
        listOf(250.0, 125.0, 4.5, 8.0),
        listOf(250.0, 125.0, 6.0, 8.0),
        listOf(250.0, 150.0, 3.2, 4.5),
        listOf(250.0, 150.0, 3.2, 6.0),

        listOf(250.0, 150.0, 4.5, 6.0),
        listOf(250.0, 150.0, 4.5, 8.0),
        listOf(250.0, 150.0, 4.5, 9.0),
        listOf(250.0, 150.0, 6.0, 8.0),
        listOf(250.0, 150.0, 6.0, 9.0),
        listOf(250.0, 200.0, 4.5, 8.0),

        listOf(250.0, 200.0, 4.5, 9.0),
        listOf(250.0, 200.0, 4.5, 10.0),
        listOf(250.0, 200.0, 6.0, 8.0),
        listOf(250.0, 200.0, 6.0, 9.0),
        listOf(250.0, 200.0, 6.0, 10.0),
        listOf(250.0, 250.0, 4.5, 8.0),

        listOf(250.0, 250.0, 4.5, 9.0),
        listOf(250.0, 250.0, 4.5, 10.0),
        listOf(250.0, 250.0, 6.0, 8.0),
        listOf(250.0, 250.0, 6.0, 9.0),
        listOf(250.0, 250.0, 6.0, 10.0),
        listOf(300.0, 150.0, 3.2, 4.5),

        listOf(300.0, 150.0, 3.2, 6.0),
        listOf(300.0, 150.0, 4.5, 6.0),
        listOf(300.0, 150.0, 4.5, 8.0),
        listOf(300.0, 150.0, 4.5, 9.0),
        listOf(300.0, 150.0, 4.5, 10.0),
        listOf(300.0, 150.0, 6.0, 8.0),

        listOf(300.0, 150.0, 6.0, 9.0),
        listOf(300.0, 150.0, 6.0, 10.0),
        listOf(300.0, 200.0, 4.5, 8.0),
        listOf(300.0, 200.0, 4.5, 9.0),
        listOf(300.0, 200.0, 4.5, 10.0),
        listOf(300.0, 200.0, 6.0, 8.0),

        listOf(300.0, 200.0, 6.0, 9.0),
        listOf(300.0, 200.0, 6.0, 10.0),
        listOf(300.0, 250.0, 4.5, 8.0),
        listOf(300.0, 250.0, 4.5, 9.0),
        listOf(300.0, 250.0, 4.5, 10.0),
        listOf(300.0, 250.0, 6.0, 8.0),

        listOf(300.0, 250.0, 6.0, 9.0),
        listOf(300.0, 250.0, 6.0, 10.0),
        listOf(350.0, 150.0, 3.2, 4.5),
        listOf(350.0, 150.0, 3.2, 6.0),
        listOf(350.0, 150.0, 4.5, 6.0),
        listOf(350.0, 150.0, 4.5, 8.0),

        listOf(350.0, 150.0, 4.5, 9.0),
        listOf(350.0, 150.0, 4.5, 10.0),
        listOf(350.0, 150.0, 6.0, 8.0),
        listOf(350.0, 150.0, 6.0, 9.0),
        listOf(350.0, 150.0, 6.0, 10.0),
        listOf(350.0, 175.0, 4.5, 6.0),

        listOf(350.0, 175.0, 4.5, 8.0),
        listOf(350.0, 175.0, 4.5, 9.0),
        listOf(350.0, 175.0, 4.5, 10.0),
        listOf(350.0, 175.0, 6.0, 8.0),
        listOf(350.0, 175.0, 6.0, 9.0),
        listOf(350.0, 175.0, 6.0, 10.0),

        listOf(350.0, 200.0, 4.5, 8.0),
        listOf(350.0, 200.0, 4.5, 9.0),
        listOf(350.0, 200.0, 4.5, 10.0),
        listOf(350.0, 200.0, 6.0, 8.0),
        listOf(350.0, 200.0, 6.0, 9.0),
        listOf(350.0, 200.0, 6.0, 10.0),

        listOf(350.0, 250.0, 4.5, 8.0),
        listOf(350.0, 250.0, 4.5, 9.0),
        listOf(350.0, 250.0, 4.5, 10.0),
        listOf(350.0, 250.0, 6.0, 8.0),
        listOf(350.0, 250.0, 6.0, 9.0),
        listOf(350.0, 250.0, 6.0, 10.0),

        listOf(400.0, 150.0, 4.5, 8.0),
        listOf(400.0, 150.0, 4.5, 9.0),
        listOf(400.0, 150.0, 4.5, 10.0),
        listOf(400.0, 150.0, 5.0, 8.0),
        listOf(400.0, 150.0, 5.0, 9.0),
        listOf(400.0, 150.0, 5.0, 10.0),

        listOf(400.0, 200.0, 4.5, 8.0),
        listOf(400.0, 200.0, 4.5, 9.0),
        listOf(400.0, 200.0, 4.5, 10.0),
        listOf(400.0, 200.0, 5.0, 8.0),
        listOf(400.0, 200.0, 5.0, 9.0),
        listOf(400.0, 200.0, 5.0, 10.0),

        listOf(400.0, 250.0, 4.5, 8.0),
        listOf(400.0, 250.0, 4.5, 9.0),
        listOf(400.0, 250.0, 4.5, 10.0),
        listOf(400.0, 250.0, 6.0, 8.0),
        listOf(400.0, 250.0, 6.0, 9.0),
        listOf(400.0, 250.0, 6.0, 10.0),

        listOf(450.0, 200.0, 4.5, 8.0),
        listOf(450.0, 200.0, 4.5, 9.0),
        listOf(450.0, 200.0, 4.5, 10.0),
        listOf(450.0, 200.0, 6.0, 8.0),
        listOf(450.0, 200.0, 6.0, 9.0),
        listOf(450.0, 200.0, 6.0, 10.0),

        listOf(450.0, 250.0, 4.5, 8.0),
        listOf(450.0, 250.0, 4.5, 9.0),
        listOf(450.0, 250.0, 4.5, 10.0),
        listOf(450.0, 250.0, 6.0, 8.0),
        listOf(450.0, 250.0, 6.0, 9.0),
        listOf(450.0, 250.0, 6.0, 10.0),

        listOf(500.0, 200.0, 4.5, 8.0),
        listOf(500.0, 200.0, 4.5, 9.0),
        listOf(500.0, 200.0, 4.5, 10.0),
        listOf(500.0, 200.0, 6.0, 8.0),
        listOf(500.0, 200.0, 6.0, 9.0),
        listOf(500.0, 200.0, 6.0, 10.0),

        listOf(500.0, 250.0, 4.5, 8.0),
        listOf(500.0, 250.0, 4.5, 9.0),
        listOf(500.0, 250.0, 4.5, 10.0),
        listOf(500.0, 250.0, 6.0, 8.0),
        listOf(500.0, 250.0, 6.0, 9.0),
        listOf(500.0, 250.0, 6.0, 10.0))


    /**
     * Inflates with attachToRoot false and returns the root, so the fragment can attach it. The
     * view!! lookups in onStart and later depend on this returned view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lh, container, false)
    }

    /**
     * The saved index is read before the wheel gets its data, so that setdateWheelPicker can place
     * the wheel on it straight away. The key "${selfID}0" resolves to "hanjieLH0", the same key
     * getWork writes, so the last choice comes back on the next start.
     */
    override fun onStart() {
        super.onStart()
        // The same "BJ" file and key that getWork writes, so the read and the write stay in step.
        val sharedPreferences = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        selected = sharedPreferences.getInt("${selfID}0", 0)
        // Fills the wheel before the listener is attached below.
        setdateWheelPicker()
        setWheelPicker(view!!.findViewById(R.id.wheelPicker0))
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setOnItemSelectedListener(
            object :WheelPicker.OnItemSelectedListener{
                override fun onItemSelected(picker: WheelPicker, item: Any, position: Int) {
                    // The map must hold an Int under selfID, or this cast throws.
                    val limiteData = getMaxSize()[selfID] as Int
                    // Example: with a limit of 5 and ifBuy false, scrolling to 8 sets selected to
                    // 5, moves the wheel back to 5 and calls freeNote1 with that row's name.
                    // Position 5 itself is still allowed, because the test is strictly greater.
                    if (!ifBuy && position > limiteData) {
                        selected = limiteData
                        picker.setSelectedItemPosition(selected, false)
                        freeNote1(requireContext(), nameList[selected])
                    } else
                        selected = position

                    // getWork rebuilds listItems and saves the index, and the adapter is then told
                    // its data changed so the rows are redrawn.
                    getWork()
                    myListAdapter?.notifyDataSetChanged()

                }
            }
        )
        view!!.findViewById<BouncListView>(R.id.outputList).setOnItemClickListener(object :
            AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A row opens another screen only when its name text ends with '>'; any other row
                // is just marked selected. The empty-text test comes first because last() throws
                // on an empty CharSequence.
                if (view!!.findViewById<TextView>(R.id.name).text != "" && view.findViewById<TextView>(R.id.name).text.last() == '>') {
                    // The unit column chooses the target: rows in "kg/m" open ZhongliangActivity,
                    // and all others open Lambda.
                    val intent: Intent =
                        if (view.findViewById<TextView>(R.id.unit).text == "kg/m"){ // 关联界面
                            Intent(activity, ZhongliangActivity::class.java)
                        }else {
                            Intent(activity, Lambda::class.java)
                        }
                    // The row's data column text is sent under "passData", so the target screen
                    // gets the value as displayed.
                    intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)//识别数据,打包
                    startActivity(intent)//启动一个活动
                } else
                    view.isSelected = true
            }
        })
        // The keys image, data, unit and name map in order to the four view ids, so each row map
        // from builtdAdapterData is expected to use these keys.
        myListAdapter = OutputAdapter(
            activity!!, listItems, R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"),
            intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        )
        view!!.findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        // Fills the list for the restored index. The wheel listener does not run for the position
        // set in setdateWheelPicker, so this first fill is done here.
        getWork()
    }

    override fun onPause() {
        super.onPause()
        // Puts the wheel back on the last accepted index when the fragment leaves the foreground.
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected, false)
    }

    /**
     * The data must be set before the position, because the position is an index into that data.
     */
    private fun setdateWheelPicker() {
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data = nameList
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0)
            .setSelectedItemPosition(selected, false)
    }

    /**
     * Needs selected to be a valid index into sizeList; a saved index past the end throws here.
     * Destructuring takes the first four elements, so index 2 gives h=100.0, b=100.0, t1=4.5,
     * t2=5.0. t1 and t2 go through toString, which shows "4.5" and "5.0", while h and b go through
     * delZero.
     */
    fun getWork() {
        // List destructuring uses component1 to component4, so every sizeList row needs at least
        // four values.
        val (h,b,t1,t2) = sizeList[selected]
        view!!.findViewById<TextView>(R.id.nameLabel).text = "LH ${delZero(h)}x${delZero(b)}"
        view!!.findViewById<TextView>(R.id.hLabel).text = " ${delZero(h)} "
        view!!.findViewById<TextView>(R.id.bLabel).text = " ${delZero(b)} "
        view!!.findViewById<TextView>(R.id.t1Label).text = t1.toString()
        view!!.findViewById<TextView>(R.id.t2Label).text = t2.toString()

        //核心算法
        val section = DuichenH(h,b,t1,t2)
        //输出结果
        val dataList = listOf(
            listOf(listOf(R.string.ASt, dot(section.a)), listOf(R.string.gSt, dot(section.g)), listOf(R.string.A1St, dot(section.a1))),
            listOf(listOf("Ix'St", dot(section.ix)), listOf("Wx'St", dot(section.wx)), listOf("ixx'St", dot(section.ixx))),
            listOf(listOf("Iy'St", dot(section.iy)), listOf(R.string.WySt, dot(section.wy)), listOf(R.string.iyxSt, dot(section.iyx)))
        )
        // Cleared and refilled in place rather than replaced, so the list object passed to the
        // adapter in onStart stays the same one.
        listItems.clear()
        listItems.addAll(builtdAdapterData(dataList))

        //记录数据
        val sharedPreferences =activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)  //返回此上下文的名为key的共享首选项。
        // commit writes synchronously, so the saved index is stored before this method returns.
        // The key matches the one onStart reads.
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putInt("${selfID}0", selected)
        editor.commit()
    }

}
