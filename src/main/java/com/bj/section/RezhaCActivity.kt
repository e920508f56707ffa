/*
 * Shows a picker of channel sizes and, for the chosen size, fills the drawing labels and a list of
 * computed values. The picker index `selected` addresses three tables, `nameList`, `sizeList` and
 * `dataArray`, so they must stay aligned row by row. On each pick, `getWork` reads those rows,
 * writes the labels, rebuilds `listItems` in place and saves the index to SharedPreferences "BJ"
 * under `selfID + "0"`, which `onCreate` reads back next time. Tapping a list row whose name ends
 * in '>' opens another activity with that row's data text.
 */
package com.bj.section

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker

class RezhaCActivity : AppCompatActivity() {

    /**
     * Row index into `nameList`, `sizeList` and `dataArray`, set from storage, the picker or the
     * purchase limit.
     */
    var selected: Int = 0
    val selfID = "rezhaC"
    /**
     * The adapter holds this same list, so `getWork` clears and refills it rather than replacing
     * it, and `notifyDataSetChanged` then shows the new rows.
     */
    val listItems: MutableList<MutableMap<String, Any>> = ArrayList()
    var myListAdapter: OutputAdapter? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rezha_c)
        title = "热轧槽钢"

        //获取存储的数据
        val mPreferences = this.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // With nothing stored yet the default is 0, the first row; this must run before
        // `setdateWheelPicker` so the picker opens on the saved row.
        selected = mPreferences.getInt(selfID + "0", 0)

        //设置WheelPicker
        this.setdateWheelPicker()

        val mWheelPicker = this.findViewById<WheelPicker>(R.id.mWheelPicker)
        setWheelPicker(mWheelPicker)

        //滑轮监听事件
        findViewById<WheelPicker>(R.id.mWheelPicker).
                setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(ww: WheelPicker, dd: Any, position: Int) {
                val maxL = maxSize[selfID] as Int
                // Without `ifBuy`, positions past the limit stored in `maxSize` under `selfID` are
                // refused: if that limit were 10 and the user stopped on 15, the index and the
                // wheel both snap back to 10 and `freeNote1` gets the name at 10.
                if (!ifBuy && position > maxL) {
                    selected = maxL
                    ww.setSelectedItemPosition(maxL,false)
                    freeNote1(this@RezhaCActivity,nameList[maxL])
                } else selected = position
                // Recomputes from the new index, then tells the adapter its shared list has
                // changed.
                getWork()
                myListAdapter?.notifyDataSetChanged()
            }
        })

        //点击跳转内容
        findViewById<BouncListView>(R.id.outputList).
                onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                //判断能否跳转
                val name = view.findViewById<TextView>(R.id.name)
                var mIntent: Intent? = null
                // The empty check comes first because `last()` throws on an empty text; only rows
                // ending in '>' navigate, and other taps just mark the row selected.
                if (name.text != "" && name.text.last() == '>') {
                    val unit = view.findViewById<TextView>(R.id.unit)
                    // The unit text picks the target: "kg/m" opens `ZhongliangActivity`, any other
                    // unit opens `Lambda`, and both get the row's data text as "passData".
                    if (unit.text == "kg/m")
                        mIntent = Intent(this@RezhaCActivity, ZhongliangActivity::class.java)
                    else mIntent = Intent(this@RezhaCActivity, Lambda::class.java)
                    val data = view.findViewById<TextView>(R.id.data)
                    mIntent!!.putExtra("passData",data.text)
                    startActivity(mIntent)
                }
                else
                    view.isSelected = true
            }
        }

        //获取列表
        val from = arrayOf("image", "data", "unit", "name")
        val to = intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        // The four keys in `from` map by position onto the four view ids in `to` for each
        // `tx_item` row.
        myListAdapter = OutputAdapter(this, listItems, R.layout.tx_item, from, to)
        val listView = findViewById<BouncListView>(R.id.outputList)
        listView.adapter = myListAdapter

    }

    /**
     * Runs each time the activity becomes visible, so the labels and list always match `selected`,
     * including on first launch after `onCreate`.
     */
    override fun onStart() {
        super.onStart()
        getWork()
    }

    /**
     * Picker labels; position i here names row i of `sizeList` and `dataArray`.
     */
    val nameList = listOf("[  5","[  6.3","[  6.5","[  8","[  10",
            "[  12","[  12.6","[  14a","[  14b","[  16a",
            "[  16b","[  18a","[  18b","[  20a","[  20b",
            "[  22a","[  22b","[  24a","[  24b","[  24c",
            "[  25a","[  25b","[  25c","[  27a","[  27b",
            "[  27c","[  28a","[  28b","[  28c","[  30a",
            "[  30b","[  30c","[  32a","[  32b","[  32c",
            "[  36a","[  36b","[  36c","[  40a","[  40b",
            "[  40c")
    /**
     * Each row holds seven values that `getWork` reads in order as h, b, d, t, r1, r2 and z0.
     */
    val sizeList =  listOf<List<Any>>(
            listOf<Any>(50,37,4.5,7.0,7.0,3.5,1.35),
            listOf<Any>(63,40,4.8,7.5,7.5,3.8,1.36),
            listOf<Any>(65,40,4.3,7.5,7.5,3.8,1.38),
            listOf<Any>(80,43,5.0,8.0,8.0,4.0,1.43),
            listOf<Any>(100,48,5.3,8.5,8.5,4.2,1.52),
            listOf<Any>(120,53,5.5,9.0,9.0,4.5,1.62),
            listOf<Any>(126,53,5.5,9.0,9.0,4.5,1.59),
            listOf<Any>(140,58,6.0,9.5,9.5,4.8,1.71),
            listOf<Any>(140,60,8.0,9.5,9.5,4.8,1.67),
            listOf<Any>(160,63,6.5,10.0,10.0,5.0,1.8),
            listOf<Any>(160,65,8.5,10.0,10.0,5.0,1.75),
            listOf<Any>(180,68,7.0,10.5,10.5,5.2,1.88),
            listOf<Any>(180,70,9.0,10.5,10.5,5.2,1.84),
            listOf<Any>(200,73,7.0,11.0,11.0,5.5,2.01),
            listOf<Any>(200,75,9.0,11.0,11.0,5.5,1.95),
            listOf<Any>(220,77,7.0,11.5,11.5,5.8,2.1),
            listOf<Any>(220,79,9.0,11.5,11.5,5.8,2.03),
            listOf<Any>(240,78,7.0,12.0,12.0,6.0,2.1),
            listOf<Any>(240,80,9.0,12.0,12.0,6.0,2.03),
            listOf<Any>(240,82,11.0,12.0,12.0,6.0,2.0),
            listOf<Any>(250,78,7.0,12.0,12.0,6.0,2.07),
            listOf<Any>(250,80,9.0,12.0,12.0,6.0,1.98),
            listOf<Any>(250,82,11.0,12.0,12.0,6.0,1.92),
            listOf<Any>(270,82,7.5,12.5,12.5,6.2,2.13),
            listOf<Any>(270,84,9.5,12.5,12.5,6.2,2.06),
            listOf<Any>(270,86,11.5,12.5,12.5,6.2,2.03),
            listOf<Any>(280,82,7.5,12.5,12.5,6.2,2.1),
            listOf<Any>(280,84,9.5,12.5,12.5,6.2,2.02),
            listOf<Any>(280,86,11.5,12.5,12.5,6.2,1.95),
            listOf<Any>(300,85,7.5,13.5,13.5,6.8,2.17),
            listOf<Any>(300,87,9.5,13.5,13.5,6.8,2.13),
            listOf<Any>(300,89,11.5,13.5,13.5,6.8,2.09),
            listOf<Any>(320,88,8.0,14.0,14.0,7.0,2.24),
            listOf<Any>(320,90,10.0,14.0,14.0,7.0,2.16),
            listOf<Any>(320,92,12.0,14.0,14.0,7.0,2.09),
            listOf<Any>(360,96,9.0,16.0,16.0,8.0,2.44),
            listOf<Any>(360,98,11.0,16.0,16.0,8.0,2.37),
            listOf<Any>(360,100,13.0,16.0,16.0,8.0,2.34),
            listOf<Any>(400,100,10.5,18.0,18.0,9.0,2.49),
            listOf<Any>(400,102,12.5,18.0,18.0,9.0,2.44),
            listOf<Any>(400,104,14.5,18.0,18.0,9.0,2.42)
    )

    /**
     * Each row holds four values that `getWork` reads in order as a, A1, iX and iY; this row's
     * position must match `sizeList`.
     */
    val dataArray = listOf<List<Any>>(
            listOf<Any>(6.925,0.226,26.0,8.3),
            listOf<Any>(8.446,0.262,50.8,11.9),
            listOf<Any>(8.292,0.267,55.2,12.0),
            listOf<Any>(10.24,0.307,101,16.6),
            listOf<Any>(12.74,0.365,198,25.6),
            listOf<Any>(15.36,0.423,346,37.4),
            listOf<Any>(15.69,0.435,391,38.0),
            listOf<Any>(18.51,0.48,564,53.2),
            listOf<Any>(21.31,0.484,609,61.1),
            listOf<Any>(21.95,0.538,866,73.3),
            listOf<Any>(25.15,0.542,935,83.4),
            listOf<Any>(25.69,0.596,1270,98.6),
            listOf<Any>(29.29,0.6,1370,111),
            listOf<Any>(28.83,0.654,1780,128),
            listOf<Any>(32.83,0.658,1910,144),
            listOf<Any>(31.83,0.709,2390,158),
            listOf<Any>(36.23,0.713,2570,176),
            listOf<Any>(34.21,0.752,3050,174),
            listOf<Any>(39.01,0.756,3280,194),
            listOf<Any>(43.81,0.76,3510,213),
            listOf<Any>(34.91,0.772,3370,176),
            listOf<Any>(39.91,0.776,3530,196),
            listOf<Any>(44.91,0.78,3690,218),
            listOf<Any>(39.27,0.826,4360,216),
            listOf<Any>(44.67,0.83,4690,239),
            listOf<Any>(50.07,0.834,5020,261),
            listOf<Any>(40.02,0.846,4760,218),
            listOf<Any>(45.62,0.85,5130,242),
            listOf<Any>(51.22,0.854,5500,268),
            listOf<Any>(43.89,0.897,6050,260),
            listOf<Any>(49.89,0.901,6500,289),
            listOf<Any>(55.89,0.905,6950,316),
            listOf<Any>(48.5,0.947,7600,305),
            listOf<Any>(54.9,0.951,8140,336),
            listOf<Any>(61.3,0.955,8690,374),
            listOf<Any>(60.89,1.053,11900,455),
            listOf<Any>(68.09,1.057,12700,497),
            listOf<Any>(75.29,1.061,13400,536),
            listOf<Any>(75.04,1.144,17600,592),
            listOf<Any>(83.04,1.148,18600,640),
            listOf<Any>(91.04,1.152,19700,688)
    )

    /**
     * Fills the wheel with `nameList` and moves it to `selected` without animation.
     */
    private fun setdateWheelPicker() {
        val mDateWheelPicker= findViewById<WheelPicker>(R.id.mWheelPicker)
        mDateWheelPicker.setData(nameList)
        findViewById<WheelPicker>(R.id.mWheelPicker).
                setSelectedItemPosition(selected,false)
    }

    /**
     * Turns the row at `selected` into label text and list items, then saves the index.
     */
    fun getWork() {

        // 开始数据赋值
        val selectSize = sizeList[selected]
        val h = selectSize[0].toString()
        val b = selectSize[1].toString()
        val d = selectSize[2].toString()
        val t = selectSize[3].toString()
        val r1 = selectSize[4].toString()
        val r2 = selectSize[5].toString()
        val z0 = selectSize[6].toString()
        // Half of b minus d to one decimal: the first row gives (37 - 4.5) / 2 = 16.25, shown as
        // "16.3".
        val tx = String.format("%.1f",(b.toDouble()-d.toDouble())/2)
        this.findViewById<TextView>(R.id.nameLabel).setText(nameList[selected])
        this.findViewById<TextView>(R.id.mLabel1).setText(" "+h+" ")
        this.findViewById<TextView>(R.id.mLabel2).setText(b)
        // z0 is shown times ten: 1.35 becomes "13.5".
        this.findViewById<TextView>(R.id.mLabel3).setText(String.format("%.1f",z0.toDouble()* 10))
        this.findViewById<TextView>(R.id.mLabel4).setText(t)
        this.findViewById<TextView>(R.id.mLabel5).setText("r"+r1)
        this.findViewById<TextView>(R.id.mLabel6).setText("r"+r2)
        this.findViewById<TextView>(R.id.mLabel7).setText(d)
        this.findViewById<TextView>(R.id.mLabel8).setText(tx)

        val selectData = dataArray[selected] as List<Double>
        val a = selectData[0]
        // Scales a by 7850 / 10000: the first row gives 6.925 * 0.785 ≈ 5.44.
        val m = a / 10000 * 7850
        val A1 = selectData[1]
        val iX = selectData[2]
        val iY = selectData[3]
        // Adds a term built from a and z0 * 10 squared to iY: the first row gives 8.3 + 100 *
        // 6.925 * 13.5² / 10000 ≈ 8.3 + 12.62 = 20.92.
        val iY1 = iY + 100 * a * Math.pow(z0.toDouble() * 10, 2.0) / 10000
        // Square roots of iX / a and iY / a: the first row gives √(26.0 / 6.925) ≈ 1.94.
        val iXx = Math.sqrt(iX / a)
        val iYx = Math.sqrt(iY / a)
        // The first row gives 20 * 26.0 / 50 = 10.4 for `wX`, and 8.3 / (3.7 - 1.35) ≈ 3.53 for
        // `wY`, with b divided by 10 before z0 is taken away.
        val wX = 20 * iX / h.toDouble()
        val wY = iY / (b.toDouble() / 10 - z0.toDouble())

        // Four groups of label and value pairs, each value formatted by `dot`, handed to
        // `builtdAdapterData` to become the rows shown in the list.
        val dynamicList = listOf(
                listOf(
                        listOf(R.string.ASt, dot(a)),
                        listOf(R.string.gSt, dot(m)),
                        listOf(R.string.A1St, dot(A1))
                ),
                listOf(
                        listOf(R.string.IxSt, dot(iX)),
                        listOf(R.string.IySt, dot(iY)),
                        listOf("Iy1St", dot(iY1))
                ),
                listOf(
                        listOf(R.string.ixxSt, dot(iXx)),
                        listOf(R.string.iyxSt, dot(iYx))
                ),
                listOf(
                        listOf(R.string.WxSt, dot(wX)),
                        listOf(R.string.WySt, dot(wY))
                )
        )
        // Clearing before `addAll` stops a second call from stacking old rows under the new ones.
        listItems.clear()
        listItems.addAll(builtdAdapterData(dynamicList))

        //存储数据
        val mPreferences = this.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        val editor = mPreferences.edit()
        // Same key `onCreate` reads; `commit` writes at once, so the last pick is kept even if the
        // process ends soon after.
        editor.putInt(selfID+"0",selected)
        editor.commit()
    }
}
