/*
 * Shows one entry from a fixed table of nine sections picked on a wheel: four dimension labels, a
 * style label with a drawing, and a list of computed properties. The chosen index lives in
 * selected. onCreate restores it from the "BJ" preferences before the wheel is filled, and getWork
 * writes it back on every run. The wheel listener and onStart both go through getWork, which
 * refills listItems in place, so the adapter that holds that same list only needs
 * notifyDataSetChanged.
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker

class GangguiActivity : AppCompatActivity() {

    /**
     * Prefix of the preference key; with "0" appended it stores this screen's chosen index in the
     * shared "BJ" file.
     */
    val selfID = "ganggui"
    /**
     * Index into nameList, sizeList and dataArray, which all hold nine rows in the same order, so
     * it must stay in 0..8.
     */
    var selected = 0

    // Setting of listView
    val listItems = mutableListOf<Map<String, Any>>()
    var myListAdapter : OutputAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ganggui)

        title = "钢轨"
        val sheredPreferences: SharedPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // Read before setdateWheelPicker so the wheel opens on the saved row; the default 0 is the
        // first entry.
        selected = sheredPreferences.getInt(selfID+"0", 0)

        setdateWheelPicker()

        // Set listener of wheelPicker
        val picker = findViewById<WheelPicker>(R.id.mWheelPicker)
        setWheelPicker(picker)
        val picker2 = findViewById<WheelPicker>(R.id.mWheelPicker)
        // When ifBuy is false, picks past this screen's maxSize limit are pulled back. For
        // example, with a limit of 4, choosing index 6 sets selected to 4, snaps the wheel to 4
        // without animation and shows a note naming entry 4.
        picker2.setOnItemSelectedListener { wheelPicker, _, i ->
            val max = maxSize[selfID] as Int
            if(!ifBuy && (i>max)){
                    selected = max
                    wheelPicker.setSelectedItemPosition(max, false)
                    freeNote1(this@GangguiActivity, nameList[max])
            }
            else{
                selected = i
            }
            getWork()
            // listItems was refilled in place by getWork, so the adapter only needs to be told it
            // changed.
            myListAdapter?.notifyDataSetChanged()
        }

        // Set listener of listView
        val outputList = findViewById<BouncListView>(R.id.outputList)
        outputList.setOnItemClickListener { _, view, _, _ ->
            if (view.findViewById<TextView>(R.id.name).text != "") {
                // A name ending in '>' marks a row that opens another screen. The unit text picks
                // the target, and the row's data text travels as the "passData" extra.
                if (view.findViewById<TextView>(R.id.name).text.last() == '>') {
                    var intent: Intent
                    if (view.findViewById<TextView>(R.id.unit).text == "kg/m") {
                        intent = Intent(this@GangguiActivity, ZhongliangActivity::class.java)
                    } else {
                        intent = Intent(this@GangguiActivity, Lambda::class.java)
                    }
                    intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                    startActivity(intent)
                    // Returning here keeps a linking row from being marked selected.
                    return@setOnItemClickListener
                }
            }
            view.isSelected = true
        }

        // Set adapter of outputList
        myListAdapter = OutputAdapter(this, listItems, R.layout.tx_item,
                arrayOf("image", "data", "unit", "name"),
                intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name))
        outputList.adapter = myListAdapter
    }

    override fun onStart() {
        super.onStart()
        // Fills the labels and the list on every return to the screen; onCreate has already
        // attached the adapter to listItems.
        getWork()
    }

    private fun setdateWheelPicker(){
        val mWheelPicker = findViewById<WheelPicker>(R.id.mWheelPicker)
        mWheelPicker.data = nameList
        val picker = findViewById<WheelPicker>(R.id.mWheelPicker)
        picker.setSelectedItemPosition(selected, false)

    }

    // Calculate data
    fun getWork() {
        val sizeData = sizeList[selected]
        // The first four values of the row become the dimension labels, and the first three are
        // padded with a space on each side.
        val h:String  = sizeData[0].toString()
        val b = sizeData[1].toString()
        val tw = sizeData[2].toString()
        val tf = sizeData[3].toString()
        findViewById<TextView>(R.id.nameLabel).text = nameList[selected]
        findViewById<TextView>(R.id.mLabel1).text = " "+h+" "
        findViewById<TextView>(R.id.mLabel2).text = " "+b+" "
        findViewById<TextView>(R.id.mLabel3).text = " "+tw+" "
        findViewById<TextView>(R.id.mLabel4).text = tf

        // Select pictures
        if (selected < 5) {
            findViewById<TextView>(R.id.styleLabel).text = "铁路用热轧钢轨："
            findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.gangguittu)
        } else {
            findViewById<TextView>(R.id.styleLabel).text = "起重机用钢轨："
            findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.gangguiqtu)
        }

        // Setting data
        val dataArrayRow = dataArray[selected] as List<Double>
        val A = dataArrayRow[1].toDouble()
        val G = dataArrayRow[0].toDouble()
        val Jx = dataArrayRow[2].toDouble()
        val Jy = dataArrayRow[3].toDouble()
        // Square root of each second moment over column 1. For row 0: sqrt(1204.4 / 49.5) ≈ 4.933
        // and sqrt(209.3 / 49.5) ≈ 2.056.
        val ixx = Math.sqrt(Jx / A)
        val iyx = Math.sqrt(Jy / A)
        val Wxb = dataArrayRow[4].toDouble()
        val Wxt = dataArrayRow[5].toDouble()
        val Wy = dataArrayRow[6].toDouble()

        val infoData = listOf(
                listOf(listOf(R.string.ASt, dot(A)),
                        listOf(R.string.gSt, dot(G))),
                listOf(listOf(R.string.IxSt, dot(Jx)),
                        listOf(R.string.IySt, dot(Jy))),
                listOf(listOf(R.string.ixxSt, dot(ixx)),
                        listOf(R.string.iyxSt, dot(iyx))),
                listOf(listOf("WxtSt", dot(Wxt)),
                        listOf("WxbSt", dot(Wxb)),
                        listOf(R.string.WySt, dot(Wy)))
        )

        listItems.clear()
        // The new rows replace the old ones in the same list object that the adapter holds.
        listItems.addAll(builtdAdapterData(infoData))

        // Save the select
        val sheredPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // commit writes synchronously, so the choice is stored before the method returns,
        // including on the call from onStart.
        sheredPreferences.edit().putInt(selfID+"0", selected).commit()
    }

    private val nameList = listOf("38 kg/m", "43 kg/m", "50 kg/m",
            "60 kg/m", "75 kg/m", "QU70", "QU80", "QU100", "QU120")

    private val sizeList = listOf(
            listOf(134, 114, 68, 66.7, 13),
            listOf(140, 114, 70, 68.5, 14.5),
            listOf(152, 132, 70, 71.0, 15.5),
            listOf(176, 150, 73, 81.2, 16.5),
            listOf(192, 150, 75, 88.2, 20.0),
            listOf(120, 120, 70, 59.3, 28),
            listOf(130, 130, 80, 64.9, 32),
            listOf(150, 150, 100, 76.3, 38),
            listOf(170, 170, 120, 87.0, 44)
    )

    private val dataArray = listOf(
            listOf(38,   49.5   , 1204.4,  209.3,  180.6  ,  178.9 ,   36.7),
            listOf(43,   57.0   , 1489.0,  260.0,  217.3  ,  208.3 ,   45.0),
            listOf(50,   65.8   , 2037.0,  377.0,  287.2  ,  251.3 ,   57.1),
            listOf(60,   77.45  , 3217  ,  524  ,  396.0  ,  339.4 ,   69.9),
            listOf(75,   95.037 , 4489  ,  665  ,  509    ,  432   ,   89),
            listOf(52.77, 67.22,  1083.25,  319.67,  182.8 , 178.34,   53.28),
            listOf(64.41, 82.05,  1530.12,  472.14,  235.95,  234.86,  72.64),
            listOf(89.05, 113.44, 2806.11,  919.7 ,  367.87,  380.64,  122.63),
            listOf(118.5, 150.95, 4796.71,  1677.34, 551.41,  577.85,  197.33)
    )

}
