/*
 * Shows the section properties of a cold-formed hollow steel section: the user picks square or
 * rectangular, then a size and a wall thickness on two wheel pickers. Every change ends in
 * getWork, which reads the chosen table row, fills the labels, runs LwJuG on the dimensions,
 * rebuilds the result list and saves the choices to the "BJ" preferences that onStart reads back.
 * State lives in juOrfang (which table is active) and selected (one size/thickness pair per
 * shape). setdateWheelPicker0 must run before setdateWheelPicker1, because the thickness list is
 * built from the size row already chosen.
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
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker

class LwJuGBZFragment : Fragment() {

    /**
     * Prefix for the preference keys ("lwJuGBZ0" to "lwJuGBZ4") and the key looked up in the
     * getMaxSize() map.
     */
    val selfID = "lwJuGBZ"
    var juOrfang = 0 // 0为方形 1为矩形
    /**
     * Row 0 is for the square table and row 1 for the rectangular one, each as [size row index,
     * thickness index]. The thickness index counts only the thickness columns, so switching shape
     * keeps each shape's last pick.
     */
    var selected = arrayOf(intArrayOf(0, 0), intArrayOf(0, 0))

    /**
     * The adapter holds this same list, so getWork clears and refills it in place instead of
     * replacing it.
     */
    val listItems: MutableList<MutableMap<String, Any>> = mutableListOf()
    var myListAdapter: OutputAdapter? = null

    val fgDataList: List<List<Any>> = listOf(
        listOf (20,      1.2,     1.5,     1.75,    2.0),
        listOf (25,      1.2,     1.5,     1.75,    2.0),
        listOf (30,      1.5,     1.75,    2.0,     2.5,     3.0),
        listOf (40,      1.5,     1.75,    2.0,     2.5,     3.0,     4.0),
        listOf (50,      1.5,     1.75,    2.0,     2.5,     3.0,     4.0),
        listOf (60,      2.0,     2.5,     3.0,     4.0,     5.0),
        listOf (70,      2.5,     3.0,     4.0,     5.0),
        listOf (80,      2.5,     3.0,     4.0,     5.0),
        listOf (90,      3.0,     4.0,     5.0,     6.0),
        listOf (100,     4.0,     5.0,     6.0),
        listOf (110,     4.0,     5.0,     6.0),
        listOf (120,     4.0,     5.0,     6.0,     8.0),
        listOf (130,     4.0,     5.0,     6.0,     8.0),
        listOf (140,     4.0,     5.0,     6.0,     8.0),
        listOf (150,     4.0,     5.0,     6.0,     8.0),
        listOf (160,     4.0,     5.0,     6.0,     8.0),
        listOf (170,     4.0,     5.0,     6.0,     8.0),
        listOf (180,     4.0,     5.0,     6.0,     8.0),
        listOf (190,     4.0,     5.0,     6.0,     8.0),
        listOf (200,     4.0,     5.0,     6.0,     8.0,     10),
        listOf (220,     5.0,     6.0,     8.0,     10,      12),
        listOf (250,     5.0,     6.0,     8.0,     10,      12),
        listOf (280,     5.0,     6.0,     8.0,     10,      12),
        listOf (300,     6.0,     8.0,     10,      12),
        listOf (350,     6.0,     8.0,     10,      12),
        listOf (400,     8.0,     10,      12,      14),
        listOf (450,     8.0,     10,      12,      14),
        listOf (500,     8.0,     10,      12,      14,      16)
    )

    /**
     * Rectangular table: elements 0 and 1 are the two sides and the rest are the thicknesses, so a
     * row's thickness count is its size minus 2.
     */
    val jgDataList: List<List<Any>> = listOf (
        listOf (30,      20,      1.5,     1.75,    2.0,     2.5),
        listOf (40,      20,      1.5,     1.75,    2.0,     2.5,     3.0),
        listOf (40,      25,      1.5,     1.75,    2.0,     2.5,     3.0),
        listOf (40,      30,      1.5,     1.75,    2.0,     2.5,     3.0),
        listOf (50,      25,      1.5,     1.75,    2.0,     2.5,     3.0),
        listOf (50,      30,      1.5,     1.75,    2.0,     2.5,     3.0,     4.0),
        listOf (50,      40,      1.5,     1.75,    2.0,     2.5,     3.0,     4.0),
        listOf (55,      25,      1.5,     1.75,    2.0),
        listOf (55,      40,      1.5,     1.75,    2.0),
        listOf (55,      50,      1.75,    2.0),
        listOf (60,      30,      2.0,     2.5,     3.0,     4.0),
        listOf (60,      40,      2.0,     2.5,     3.0,     4.0),
        listOf (70,      50,      2.0,     3.0,     4.0,     5.0),
        listOf (80,      40,      2.0,     2.5,     3.0,     4.0,     5.0),
        listOf (80,      60,      3.0,     4.0,     5.0),
        listOf (90,      40,      3.0,     4.0,     5.0),
        listOf (90,      50,      2.0,     2.5,     3.0,     4.0,     5.0),
        listOf (90,      55,      2.0,     2.5),
        listOf (90,      60,      3.0,     4.0,     5.0),
        listOf (95,      50,      2.0,     2.5),
        listOf (100,     50,      3.0,     4.0,     5.0),
        listOf (120,     50,      2.5,     3.0),
        listOf (120,     60,      3.0,     4.0,     5.0,     6.0),
        listOf (120,     80,      3.0,     4.0,     5.0,     6.0),
        listOf (140,     80,      4.0,     5.0,     6.0),
        listOf (150,     100,     4.0,     5.0,     6.0,     8.0),
        listOf (160,     60,      3.0,     4.5),
        listOf (160,     80,      4.0,     5.0,     6.0,     8.0),
        listOf (180,     65,      3.0,     4.5),
        listOf (180,     100,     4.0,     5.0,     6.0,     8.0),
        listOf (200,     100,     4.0,     5.0,     6.0,     8.0),
        listOf (200,     120,     4.0,     5.0,     6.0,     8.0),
        listOf (200,     150,     4.0,     5.0,     6.0,     8.0),
        listOf (220,     140,     4.0,     5.0,     6.0,     8.0),
        listOf (250,     150,     4.0,     5.0,     6.0,     8.0),
        listOf (260,     180,     5.0,     6.0,     8.0,     10),
        listOf (300,     200,     5.0,     6.0,     8.0,     10),
        listOf (350,     250,     5.0,     6.0,     8.0,     10),
        listOf (400,     200,     5.0,     6.0,     8.0,     10,      12),
        listOf (400,     250,     5.0,     6.0,     8.0,     10,      12),
        listOf (450,     250,     6.0,     8.0,     10,      12),
        listOf (500,     300,     6.0,     8.0,     10,      12),
        listOf (550,     350,     8.0,     10,      12,      14),
        listOf (600,     400,     8.0,     10,      12,      14,      16)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lwjugbz, container, false)
    }

    /**
     * Restores the saved state, wires the radio group, pickers and list, and ends with getWork so
     * the screen matches the restored picks.
     */
    override fun onStart() {
        super.onStart()

//    读取已有数据
        val sp = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // On the first run every key is missing, so each index starts at 0 (the first square size
        // and its first thickness).
        selected[0][0] = sp.getInt("${selfID}0", 0)
        selected[0][1] = sp.getInt("${selfID}1", 0)
        selected[1][0] = sp.getInt("${selfID}2", 0)
        selected[1][1] = sp.getInt("${selfID}3", 0)
        juOrfang = sp.getInt("${selfID}4", 0)

// 单选按钮
        val rg = view!!.findViewById<RadioGroup>(R.id.radioGroup)
        // Assumes the radio group's child order matches juOrfang: child 0 is square and child 1 is
        // rectangular.
        rg.check(rg.getChildAt(juOrfang).id)
        if (juOrfang == 0) {
            view!!.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.lwfg_tu)
        } else {
            view!!.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.lwjg_tu)
        }
        view!!.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val rb = view!!.findViewById<RadioButton>(R.id.radio1)
                // Only radio1 means square; any other checked id is treated as rectangular.
                if (rb.id == checkedId) {
                    juOrfang = 0
                    view!!.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.lwfg_tu)
                } else {
                    juOrfang = 1
                    view!!.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.lwjg_tu)
                }
                // The size list must be refilled first, because setdateWheelPicker1 reads
                // selected[...][0] to choose the row whose thicknesses it shows.
                setdateWheelPicker0()
                setdateWheelPicker1()
                getWork()
            }
        })
        setdateWheelPicker0()
        setdateWheelPicker1()

// 滚动选择器
        val wheelPickerList = arrayListOf<WheelPicker>(view!!.findViewById(R.id.wheelPicker0), view!!.findViewById(R.id.wheelPicker1))
        for (i in 0 until wheelPickerList.size) {
            setWheelPicker(wheelPickerList[i])
            wheelPickerList[i].setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
                override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                    when (picker.id) {
                        R.id.wheelPicker0 -> {
                            // The list from getMaxSize() holds one highest allowed size position
                            // per shape and is indexed by juOrfang.
                            val getData = getMaxSize()[selfID]!! as List<Int>
                            val maxPos = getData[juOrfang]
                            // Without a purchase, a size beyond the limit is refused: for example,
                            // with maxPos 5 and position 8, the stored index and the wheel both go
                            // back to 5 and freeNote1 shows its message.
                            if ( !getIfBuy() && position > maxPos ) {
                                selected[juOrfang][0] = maxPos
                                picker.setSelectedItemPosition(maxPos, false)
                                freeNote1(requireContext(), "口150")
                            } else {
                                selected[juOrfang][0] = position
                            }
                            // The new size row can have fewer thicknesses, so the thickness wheel
                            // is rebuilt and its index clamped before getWork reads it.
                            setdateWheelPicker1()
                        }
                        R.id.wheelPicker1 -> {
                            // This position is an index into the thickness-only list that
                            // setdateWheelPicker1 built.
                            selected[juOrfang][1] = position
                        }
                    }
                    getWork()
                }
            })
        }

// 自建的ListView
        val myListView = view!!.findViewById<BouncListView>(R.id.outputList)
        // A row whose name ends in '>' opens a detail screen; any other row is only marked as
        // selected.
        myListView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val view1 = view.findViewById<TextView>(R.id.name)
                if (view1.text != "") {
                    val lastStr = view1.text.last()
                    if (lastStr == '>') {
                        // The unit text picks the target: "kg/m" rows go to ZhongliangActivity and
                        // all others to Lambda, both receiving the value text as "passData".
                        val intent = if (view.findViewById<TextView>(R.id.unit).text == "kg/m") {
                            Intent(activity, ZhongliangActivity::class.java)
                        } else {
                            Intent(activity, Lambda::class.java)
                        }
                        intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                        startActivity(intent)
                        return
                    }
                }
                view.isSelected = true
            }
        }
// 自建的ListView适配器
        myListAdapter = OutputAdapter(activity!!,
            listItems,
            R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"),
            intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        )
        // The adapter is created here, after the listeners above, which is why getWork reaches it
        // through a null-safe call.
        view!!.findViewById<BouncListView>(R.id.outputList).setAdapter(myListAdapter)


        getWork()
    }

    override fun onPause() {
        super.onPause()

        // Puts both wheels back on the stored positions of the current shape, so a rejected or
        // unfinished scroll is not left showing.
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[juOrfang][0], false)
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[juOrfang][1], false)
    }

    /**
     * Builds the size labels from the active table, with one or two dimensions per row, and moves
     * the wheel to the stored size index.
     */
    private fun setdateWheelPicker0() {
        val strData = mutableListOf<String>()
        if (juOrfang == 0) {
            for (i in 0 until fgDataList.size) {
                strData.add("口 ${fgDataList[i][0]} x")
            }
        } else {
            for (i in 0 until jgDataList.size) {
                strData.add("口 ${jgDataList[i][0]}x${jgDataList[i][1]} x")
            }
        }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).data = strData
        view!!.findViewById<WheelPicker>(R.id.wheelPicker0).setSelectedItemPosition(selected[juOrfang][0], false)
    }

    /**
     * Copies the chosen size row and drops its dimension columns, leaving only thicknesses;
     * toMutableList copies, so removeAt does not change the table.
     */
    private fun setdateWheelPicker1() {
        val strData: MutableList<Any>
        if (juOrfang == 0) {
            strData = fgDataList[selected[0][0]].toMutableList()
            strData.removeAt(0)
            // Clamps a thickness index left over from a longer row: square row 0 has 4
            // thicknesses, so a stored index of 5 becomes 3.
            if (selected[0][1] > strData.size - 1) {
                selected[0][1] = strData.size - 1
            }
        } else {
            strData = jgDataList[selected[1][0]].toMutableList()
            strData.removeAt(0)
            strData.removeAt(0)
            if (selected[1][1] > strData.size - 1) {
                selected[1][1] = strData.size - 1
            }
        }
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).data = strData
        view!!.findViewById<WheelPicker>(R.id.wheelPicker1).setSelectedItemPosition(selected[juOrfang][1], false)
    }

    /**
     * Reads the current picks, shows the dimensions, computes the properties with LwJuG, rebuilds
     * the result list and saves all five preference values.
     */
    fun getWork() {
        var a = ""
        var b = ""
        var t = ""
//        卍变量
        if (juOrfang == 0) {
            val data = fgDataList[selected[0][0]]
            a = "${data[0]}"
            // The +1 skips the side column: with selected[0] = [3, 2], the row is (40, 1.5, 1.75,
            // 2.0, ...), so a = "40", t = "2.0" and the label reads "口 40x2.0".
            t = "${data[selected[0][1]+1]}"
            view!!.findViewById<TextView>(R.id.nameLabel).text = "口 ${a}x${t}"
            view!!.findViewById<TextView>(R.id.textView).text = "方形冷弯空心型钢："
            // A square has equal sides, so the same side is passed to LwJuG as both a and b.
            b = a
        } else {
            val data = jgDataList[selected[1][0]]
            a = "${data[0]}"
            b = "${data[1]}"
            // The +2 skips both side columns: with selected[1] = [1, 0], the row is (40, 20, 1.5,
            // ...), giving 40, 20 and t = "1.5".
            t = "${data[selected[1][1]+2]}"
            view!!.findViewById<TextView>(R.id.nameLabel).text = "口 ${a}x${b}x${t}"
            view!!.findViewById<TextView>(R.id.textView).text = "矩形冷弯空心型钢："
        }
//        卍label
        view!!.findViewById<TextView>(R.id.Label1).text = " $a "
        view!!.findViewById<TextView>(R.id.Label2).text = " $b "
        view!!.findViewById<TextView>(R.id.Label3).text = "$t"
//        卍计算
        val res = LwJuG(a.toDouble(), b.toDouble(), t.toDouble())
        // delZero is applied to the corner radius r before it is shown after the "R" prefix.
        view!!.findViewById<TextView>(R.id.Label4).text = "R${delZero(res.r)}"
        if (juOrfang == 0) {
//        卍列表结果
            val data = listOf(
                listOf(listOf(R.string.ASt, dot(res.A)),
                    listOf(R.string.gSt, dot(res.g)),
                    listOf("AsSt", dot(res.As))),
                listOf(listOf(R.string.IxSt, dot(res.Ix)),
                    listOf(R.string.ixxSt, dot(res.ixx)),
                    listOf(R.string.WxSt, dot(res.Wx))),
                listOf(listOf("ItSt", dot(res.It)),
                    listOf("WtSt", dot(res.Wt)))
            )
            listItems.run {
                clear()
                addAll(builtdAdapterData(data))
            }
        } else {
//        卍列表结果
            val data = listOf(
                listOf(listOf(R.string.ASt, dot(res.A)),
                    listOf(R.string.gSt, dot(res.g)),
                    listOf("AsSt", dot(res.As))),
                listOf(listOf(R.string.IxSt, dot(res.Ix)),
                    listOf(R.string.IySt, dot(res.Iy))),
                listOf(listOf(R.string.ixxSt, dot(res.ixx)),
                    listOf(R.string.iyxSt, dot(res.iyx))),
                listOf(listOf(R.string.WxSt, dot(res.Wx)),
                    listOf(R.string.WySt, dot(res.Wy))),
                listOf(listOf("ItSt", dot(res.It)),
                    listOf("WtSt", dot(res.Wt)))
            )
            listItems.run {
                clear()
                addAll(builtdAdapterData(data))
            }
        }
        // Skipped while the adapter does not exist yet; otherwise the list redraws from the
        // refilled listItems.
        myListAdapter?.notifyDataSetChanged()
//        卍保存数据
        val sp = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt("${selfID}0", selected[0][0])
        editor.putInt("${selfID}1", selected[0][1])
        editor.putInt("${selfID}2", selected[1][0])
        editor.putInt("${selfID}3", selected[1][1])
        editor.putInt("${selfID}4", juOrfang)
        // commit writes at once on the calling thread, so the saved picks are in place before
        // onStart can read them again.
        editor.commit()
    }
}
