/*
 * Shows one hot-rolled H-section chosen from five built-in size tables and lists the values
 * computed for it. A radio group picks the table and a wheel picks the row; the six-slot selected
 * array is the shared state both listeners write. After each change, getWork reads the row from
 * zongArray, fills the labels, rebuilds listItems and saves the selection. onCreate restores the
 * saved selection before wiring listeners, and onStart recomputes, so the screen reopens on the
 * last section viewed.
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * The five tables share one index order: radio button child position, zongArray row, and the
 * branches of both when blocks. Reordering any one of them breaks the match.
 */
class RezhaHActivity:AppCompatActivity(){
    /**
     * Prefix for the preference keys, so this screen's six saved ints are stored as rezhaH0 to
     * rezhaH5.
     */
    val selfID="rezhaH"
    /**
     * Stays null until the end of onCreate, so both listeners reach it through a safe call.
     */
    var myListAdapter: OutputAdapter?=null
    /**
     * Each type keeps its own wheel position. Switching type and back restores the earlier row
     * instead of resetting it.
     */
    var selected= intArrayOf(0,0,0,0,0,2)//[0]-[4]:各类型的选中位置,[5]:类型
    /**
     * Rebuilt from scratch in getWork. The adapter keeps this same list object, so it is cleared
     * and refilled in place, never reassigned.
     */
    val listItems= mutableListOf<Map<String,Any>>()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rezha_h)
        title="热轧 H 型钢"
        //读取选择上次选择的数据
        val shared= getSharedPreferences("BJ", Context.MODE_PRIVATE)
        // Missing keys fall back to row 0 for every type and to type 2 for
        // the type slot, matching the array's initial value.
        selected[0]=shared.getInt(selfID+"0",0)
        selected[1]=shared.getInt(selfID+"1",0)
        selected[2]=shared.getInt(selfID+"2",0)
        selected[3]=shared.getInt(selfID+"3",0)
        selected[4]=shared.getInt(selfID+"4",0)
        selected[5]=shared.getInt(selfID+"5",2)
        val radioGroup=findViewById<RadioGroup>(R.id.radioGroup)
        // This check runs before the change listener is attached below, so restoring the saved
        // type triggers no recompute. The saved index must be a valid child position: getChildAt
        // returns null past the end, and reading .id would then throw.
        radioGroup.check(radioGroup.getChildAt(selected[5]).id)

        val wheelPicker=findViewById<WheelPicker>(R.id.wheelPicker)
        setWheelPicker(wheelPicker)
        // Loads the wheel with the restored type's strings and scrolls to that type's saved row.
        updateWheelPicker()

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            selected[5]=group.indexOfChild(findViewById(checkedId))
            // The wheel is reloaded before getWork, so the displayed row and the computed row come
            // from the same type.
            updateWheelPicker()
            getWork()
            myListAdapter?.notifyDataSetChanged()
        }
        findViewById<WheelPicker>(R.id.wheelPicker).setOnItemSelectedListener { _, _, position ->
            val maxIndex=(maxSize[selfID]!! as List<Int>)[selected[5]]
            // Without a purchase, rows past the limit are refused. For example, with a limit of
            // 10, scrolling to 15 stores 10, snaps the wheel back to 10 and passes that row's
            // model name to freeNote1.
            if(!ifBuy && position>maxIndex){
                selected[selected[5]]=maxIndex
                wheelPicker.setSelectedItemPosition(maxIndex,false)
                freeNote1(this,zongArray[selected[5]][1][maxIndex].toString())
            }else{
                // Writes into the current type's own slot. With selected = [3,0,7,0,0,2], only
                // index 2 (the HN slot) changes.
                selected[selected[5]]=position
            }
            getWork()
            myListAdapter?.notifyDataSetChanged()
        }
        findViewById<BouncListView>(R.id.outputList).setOnItemClickListener{ _, view, _, _ ->
            if(view.findViewById<TextView>(R.id.name).text!=""&&view.findViewById<TextView>(R.id.name).text.last()=='>'){
                // The unit text picks the target screen: kg/m rows go to ZhongliangActivity, all
                // others go to Lambda. The row's data text is passed under the "passData" key.
                val intent=if(view.findViewById<TextView>(R.id.unit).text=="kg/m"){
                    Intent(this,ZhongliangActivity::class.java)
                }else{
                    Intent(this,Lambda::class.java)
                }
                intent.putExtra("passData",view.findViewById<TextView>(R.id.data).text)
                startActivity(intent)
            }else{
                // Rows that don't end in '>' are only highlighted and start nothing.
                view.isSelected=true
            }
        }

        //广告
        if(!ifBuy){
            findViewById<AdView>(R.id.adView).visibility=View.VISIBLE
            findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
        }
        // The four keys map, in order, to the four view ids, so each listItems map must use these
        // exact keys.
        myListAdapter= OutputAdapter(this,listItems,R.layout.tx_item,
            arrayOf("image","data","unit","name"),
            intArrayOf(R.id.image,R.id.data,R.id.unit,R.id.name)
        )
        findViewById<BouncListView>(R.id.outputList).adapter=myListAdapter
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, for example after coming back from a detail
        // screen. It also does the first fill of listItems, which the adapter already points at.
        getWork()
    }

    fun getWork(){
        // Any type index outside 0 to 4 falls to the generic label, although the tables below
        // accept only 0 to 4.
        findViewById<TextView>(R.id.styleLabel).text=when {
            selected[5]==0->"宽翼缘 H 型钢"
            selected[5]==1->"中翼缘 H 型钢"
            selected[5]==2->"窄翼缘 H 型钢"
            selected[5]==3->"薄壁 H 型钢"
            selected[5]==4->"桩类 H 型钢"
            else->"H 型钢"
        }
        // Index 1 of a zongArray row is the model-name list. The current type's slot picks the
        // entry, e.g. type 2, row 7 gives "HN 250 x 125".
        findViewById<TextView>(R.id.nameLabel).text=(zongArray[selected[5]][1])[selected[selected[5]]].toString()
        // Index 2 is the size list. Each entry holds five numbers in the order shown by the h, b,
        // t1, t2 and r labels. Type 2, row 7 gives 250, 125.0, 6.0, 9.0, 8.0.
        val doubleList=(zongArray[selected[5]][2])[selected[selected[5]]]as List<Double>
        // h and b are padded with a space on each side. The r label gets an "r" prefix, so 8.0
        // appears as r plus delZero's text for 8.0.
        findViewById<TextView>(R.id.hLabel).text=" ${delZero(doubleList[0])} "
        findViewById<TextView>(R.id.bLabel).text=" ${delZero(doubleList[1])} "
        findViewById<TextView>(R.id.t1Label).text=delZero(doubleList[2])
        findViewById<TextView>(R.id.t2Label).text=delZero(doubleList[3])
        findViewById<TextView>(R.id.rLabel).text="r"+ delZero(doubleList[4])

        // The five table values go to RezhaH in the same h, b, t1, t2, r order used for the labels
        // above.
        val section=RezhaH(doubleList[0],doubleList[1],doubleList[2],doubleList[3],doubleList[4])
        // Four groups of pairs, with three, two, two and two pairs. Each pair is a string resource
        // id followed by the dot-formatted value read from section. builtdAdapterData turns this
        // nesting into the rows of listItems.
        val output= listOf(
            listOf(listOf(R.string.ASt,dot(section.a)),listOf(R.string.gSt,dot(section.g)),listOf(R.string.A1St,dot(section.a1))),
            listOf(listOf(R.string.IxSt,dot(section.ix)),listOf(R.string.IySt,dot(section.iy))),
            listOf(listOf(R.string.ixxSt,dot(section.ixx)),listOf(R.string.iyxSt,dot(section.iyx))),
            listOf(listOf(R.string.WxSt,dot(section.wx)),listOf(R.string.WySt,dot(section.wy)))
        )

        // Clearing first keeps repeated calls from stacking old rows under new ones.
        listItems.clear()
        listItems+=builtdAdapterData(output)

        //写入选择数据
        val editor= getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        editor.putInt(selfID+"0",selected[0])
        editor.putInt(selfID+"1",selected[1])
        editor.putInt(selfID+"2",selected[2])
        editor.putInt(selfID+"3",selected[3])
        editor.putInt(selfID+"4",selected[4])
        editor.putInt(selfID+"5",selected[5])
        // commit writes synchronously on the calling thread, here the main thread, on each
        // selection change.
        editor.commit()
    }

    fun updateWheelPicker(){
        // Mirrors the type mapping in getWork. The fallback uses the HN list, which is also the
        // default type.
        findViewById<WheelPicker>(R.id.wheelPicker).data=when {
            selected[5]==0->stringHW
            selected[5]==1->stringHM
            selected[5]==2->stringHN
            selected[5]==3->stringHT
            selected[5]==4->stringHP
            else->stringHN
        }
        // Restores the current type's remembered row. The stored index must fit the new list,
        // since each type has a different length: HW has 29 rows, HP has 11.
        findViewById<WheelPicker>(R.id.wheelPicker).setSelectedItemPosition(selected[selected[5]],false)

    }

    //数据
    private val stringHW= listOf("HW 100 x 100 x 6 x 8","HW 125 x 125 x 6.5 x 9","HW 150 x 150 x 7 x 10","HW 175 x 175 x 7.5 x 11","HW 200 x 200 x 8 x 12","HW*200 x 204 x 12 x 12","HW*244 x 252 x 11 x 11","HW 250 x 250 x 9 x 14","HW*250 x 255 x 14 x 14","HW*294 x 302 x 12 x 12","HW 300 x 300 x 10 x 15","HW*300 x 305 x 15 x 15","HW*338 x 351 x 13 x 13","HW*344 x 348 x 10 x 16","HW*344 x 354 x 16 x 16","HW 350 x 350 x 12 x 19","HW*350 x 357 x 19 x 19","HW*388 x 402 x 15 x 15","HW*394 x 398 x 11 x 18","HW*394 x 405 x 18 x 18","HW 400 x 400 x 13 x 21","HW*400 x 408 x 21 x 21","HW*414 x 405 x 18 x 28","HW*428 x 407 x 20 x 35","HW*458 x 417 x 30 x 50","HW*498 x 432 x 45 x 70","HW*492 x 465 x 15 x 20","HW*502 x 465 x 15 x 25","HW*502 x 470 x 20 x 25")
    /**
     * Model names, parallel to stringHW. Several rows share one name: indices 6 to 8 are all "HW
     * 250 x 250" while their real sizes differ.
     */
    private val xinghaoHW= listOf("HW 100 x 100","HW 125 x 125","HW 150 x 150","HW 175 x 175","HW 200 x 200","HW 200 x 200","HW 250 x 250","HW 250 x 250","HW 250 x 250","HW 300 x 300","HW 300 x 300","HW 300 x 300","HW 350 x 350","HW 350 x 350","HW 350 x 350","HW 350 x 350","HW 350 x 350","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 400 x 400","HW 500 x 500","HW 500 x 500","HW 500 x 500")
    /**
     * Numeric sizes, parallel to stringHW. The fifth value is not shown in the wheel text: row 0,
     * "HW 100 x 100 x 6 x 8", carries 8.0 here, and rows from "HW*388" on carry 22.0.
     */
    private val sizeHW= listOf(listOf(100,100,6.0,8.0,8.0),listOf(125,125,6.5,9.0,8.0),listOf(150,150,7.0,10.0,8.0),listOf(175,175,7.5,11.0,13.0),listOf(200,200,8.0,12.0,13.0),listOf(200,204,12.0,12.0,13.0),listOf(244,252,11.0,11.0,13.0),listOf(250,250,9.0,14.0,13.0),listOf(250,255,14.0,14.0,13.0),listOf(294,302,12.0,12.0,13.0),listOf(300,300,10.0,15.0,13.0),listOf(300,305,15.0,15.0,13.0),listOf(338,351,13.0,13.0,13.0),listOf(344,348,10.0,16.0,13.0),listOf(344,354,16.0,16.0,13.0),listOf(350,350,12.0,19.0,13.0),listOf(350,357,19.0,19.0,13.0),listOf(388,402,15.0,15.0,22.0),listOf(394,398,11.0,18.0,22.0),listOf(394,405,18.0,18.0,22.0),listOf(400,400,13.0,21.0,22.0),listOf(400,408,21.0,21.0,22.0),listOf(414,405,18.0,28.0,22.0),listOf(428,407,20.0,35.0,22.0),listOf(458,417,30.0,50.0,22.0),listOf(498,432,45.0,70.0,22.0),listOf(492,465,15.0,20.0,22.0),listOf(502,465,15.0,25.0,22.0),listOf(502,470,20.0,25.0,22.0))
    
    /**
     * Medium-flange (type 1) wheel text. It has 15 entries, and its model-name and size lists must
     * also have 15.
     */
    private val stringHM= listOf("HM 148 x 100 x 6 x 9","HM 194 x 150 x 6 x 9","HM 244 x 175 x 7 x 11","HM 294 x 200 x 8 x 12","HM*298 x 201 x 9 x 14","HM 340 x 250 x 9 x 14","HM 390 x 300 x 10 x 16","HM 440 x 300 x 11 x 18","HM*482 x 300 x 11 x 15","HM 488 x 300 x 11 x 18","HM*544 x 300 x 11 x 15","HM*550 x 300 x 11 x 18","HM*582 x 300 x 12 x 17","HM 588 x 300 x 12 x 20","HM*594 x 302 x 14 x 23")
    private val xinghaoHM= listOf("HM 150 x 100","HM 200 x 150","HM 250 x 175","HM 300 x 200","HM 300 x 200","HM 350 x 250","HM 400 x 300","HM 450 x 300","HM 500 x 300","HM 500 x 300","HM 550 x 300","HM 550 x 300","HM 600 x 300","HM 600 x 300","HM 600 x 300")
    private val sizeHM= listOf(listOf(148,100,6.0,9.0,8.0),listOf(194,150,6.0,9.0,8.0),listOf(244,175,7.0,11.0,13.0),listOf(294,200,8.0,12.0,13.0),listOf(298,201,9.0,14.0,13.0),listOf(340,250,9.0,14.0,13.0),listOf(390,300,10.0,16.0,13.0),listOf(440,300,11.0,18.0,13.0),listOf(482,300,11.0,15.0,13.0),listOf(488,300,11.0,18.0,13.0),listOf(544,300,11.0,15.0,13.0),listOf(550,300,11.0,18.0,13.0),listOf(582,300,12.0,17.0,13.0),listOf(588,300,12.0,20.0,13.0),listOf(594,302,14.0,23.0,13.0))

    /**
     * Narrow-flange (type 2) wheel text, the default type and the longest table at 59 entries.
     */
    private val stringHN= listOf("HN*100 x 50 x 5 x 7","HN*125 x 60 x 6 x 8","HN 150 x 75 x 5 x 7","HN 175 x 90 x 5 x 8","HN*198 x 99 x 4.5 x 7","HN 200 x 100 x 5.5 x 8","HN*248 x 124 x 5 x 8","HN 250 x 125 x 6 x 9","HN*298 x 149 x 5.5 x 8","HN 300 x 150 x 6.5 x 9","HN*346 x 174 x 6 x 9","HN 350 x 175 x 7 x 11","HN 400 x 150 x 8 x 13","HN*396 x 199 x 7 x 11","HN 400 x 200 x 8 x 13","HN*446 x 150 x 7 x 12","HN*450 x 151 x 8 x 14","HN 446 x 199 x 8 x 12","HN 450 x 200 x 9 x 14","HN*470 x 150 x 7 x 13","HN*475 x 151.5 x 8.5 x 15.5","HN 482 x 153.5 x 10.5 x 19","HN*492 x 150 x 7 x 12","HN*500 x 152 x 9 x 16","HN 504 x 153 x 10 x 18","HN*496 x 199 x 9 x 14","HN 500 x 200 x 10 x 16","HN*506 x 201 x 11 x 19","HN*546 x 199 x 9 x 14","HN 550 x 200 x 10 x 16","HN*596 x 199 x 10 x 15","HN 600 x 200 x 11 x 17","HN*606 x 201 x 12 x 20","HN*625 x 198.5 x 11.5 x 17.5","HN 630 x 200 x 13 x 20","HN*638 x 202 x 15 x 24","HN*646 x 299 x 10 x 15","HN*650 x 300 x 11 x 17","HN*656 x 301 x 12 x 20","HN*692 x 300 x 13 x 20","HN 700 x 300 x 13 x 24","HN*734 x 299 x 12 x 16","HN*742 x 300 x 13 x 20","HN*750 x 300 x 13 x 24","HN*758 x 303 x 16 x 28","HN*792 x 300 x 14 x 22","HN 800 x 300 x 14 x 26","HN*834 x 298 x 14 x 19","HN*842 x 299 x 15 x 23","HN*850 x 300 x 16 x 27","HN*858 x 301 x 17 x 31","HN*890 x 299 x 15 x 23","HN 900 x 300 x 16 x 28","HN*912 x 302 x 18 x 34","HN*970 x 297 x 16 x 21","HN*980 x 298 x 17 x 26","HN*990 x 298 x 17 x 31","HN*1000 x 300 x 19 x 36","HN*1008 x 302 x 21 x 40")
    private val xinghaoHN= listOf("HN 100 x 50","HN 125 x 60","HN 150 x 75","HN 175 x 90","HN 200 x 100","HN 200 x 100","HN 250 x 125","HN 250 x 125","HN 300 x 150","HN 300 x 150","HN 350 x 175","HN 350 x 175","HN 400 x 150","HN 400 x 200","HN 400 x 200","HN 450 x 150","HN 450 x 150","HN 450 x 200","HN 450 x 200","HN 475 x 150","HN 475 x 150","HN 475 x 150","HN 500 x 150","HN 500 x 150","HN 500 x 150","HN 500 x 200","HN 500 x 200","HN 500 x 200","HN 550 x 200","HN 550 x 200","HN 600 x 200","HN 600 x 200","HN 600 x 200","HN 625 x 200","HN 625 x 200","HN 625 x 200","HN 650 x 300","HN 650 x 300","HN 650 x 300","HN 700 x 300","HN 700 x 300","HN 750 x 300","HN 750 x 300","HN 750 x 300","HN 750 x 300","HN 800 x 300","HN 800 x 300","HN 850 x 300","HN 850 x 300","HN 850 x 300","HN 850 x 300","HN 900 x 300","HN 900 x 300","HN 900 x 300","HN 1000 x 300","HN 1000 x 300","HN 1000 x 300","HN 1000 x 300","HN 1000 x 300")
    /**
     * The fifth value steps from 8.0 to 13.0 at "HN*298" and to 18.0 at "HN*692", following the
     * same row order as stringHN.
     */
    private val sizeHN= listOf(listOf(100,50.0,5.0,7.0,8.0),listOf(125,60.0,6.0,8.0,8.0),listOf(150,75.0,5.0,7.0,8.0),listOf(175,90.0,5.0,8.0,8.0),listOf(198,99.0,4.5,7.0,8.0),listOf(200,100.0,5.5,8.0,8.0),listOf(248,124.0,5.0,8.0,8.0),listOf(250,125.0,6.0,9.0,8.0),listOf(298,149.0,5.5,8.0,13.0),listOf(300,150.0,6.5,9.0,13.0),listOf(346,174.0,6.0,9.0,13.0),listOf(350,175.0,7.0,11.0,13.0),listOf(400,150.0,8.0,13.0,13.0),listOf(396,199.0,7.0,11.0,13.0),listOf(400,200.0,8.0,13.0,13.0),listOf(446,150.0,7.0,12.0,13.0),listOf(450,151.0,8.0,14.0,13.0),listOf(446,199.0,8.0,12.0,13.0),listOf(450,200.0,9.0,14.0,13.0),listOf(470,150.0,7.0,13.0,13.0),listOf(475,151.5,8.5,15.5,13.0),listOf(482,153.5,10.5,19.0,13.0),listOf(492,150.0,7.0,12.0,13.0),listOf(500,152.0,9.0,16.0,13.0),listOf(504,153.0,10.0,18.0,13.0),listOf(496,199.0,9.0,14.0,13.0),listOf(500,200.0,10.0,16.0,13.0),listOf(506,201.0,11.0,19.0,13.0),listOf(546,199.0,9.0,14.0,13.0),listOf(550,200.0,10.0,16.0,13.0),listOf(596,199.0,10.0,15.0,13.0),listOf(600,200.0,11.0,17.0,13.0),listOf(606,201.0,12.0,20.0,13.0),listOf(625,198.5,11.5,17.5,13.0),listOf(630,200.0,13.0,20.0,13.0),listOf(638,202.0,15.0,24.0,13.0),listOf(646,299.0,10.0,15.0,13.0),listOf(650,300.0,11.0,17.0,13.0),listOf(656,301.0,12.0,20.0,13.0),listOf(692,300.0,13.0,20.0,18.0),listOf(700,300.0,13.0,24.0,18.0),listOf(734,299.0,12.0,16.0,18.0),listOf(742,300.0,13.0,20.0,18.0),listOf(750,300.0,13.0,24.0,18.0),listOf(758,303.0,16.0,28.0,18.0),listOf(792,300.0,14.0,22.0,18.0),listOf(800,300.0,14.0,26.0,18.0),listOf(834,298.0,14.0,19.0,18.0),listOf(842,299.0,15.0,23.0,18.0),listOf(850,300.0,16.0,27.0,18.0),listOf(858,301.0,17.0,31.0,18.0),listOf(890,299.0,15.0,23.0,18.0),listOf(900,300.0,16.0,28.0,18.0),listOf(912,302.0,18.0,34.0,18.0),listOf(970,297.0,16.0,21.0,18.0),listOf(980,298.0,17.0,26.0,18.0),listOf(990,298.0,17.0,31.0,18.0),listOf(1000,300.0,19.0,36.0,18.0),listOf(1008,302.0,21.0,40.0,18.0))

    /**
     * Thin-wall (type 3) wheel text. Its rows are not sorted by height, e.g. 95, 97, 96, so the
     * index is the only link to the matching size entry.
     */
    private val stringHT= listOf("HT 95 x 48 x 3.2 x 4.5","HT 97 x 49 x 4 x 5.5","HT 96 x 99 x 4.5 x 6","HT 118 x 58 x 3.2 x 4.5","HT 120 x 59 x 4 x 5.5","HT 119 x 123 x 4.5 x 6","HT 145 x 73 x 3.2 x 4.5","HT 147 x 74 x 4 x 5.5","HT 139 x 97 x 3.2 x 4.5","HT 142 x 99 x 4.5 x 6","HT 144 x 148 x 5 x 7","HT 147 x 149 x 6 x 8.5","HT 168 x 88 x 3.2 x 4.5","HT 171 x 89 x 4 x 6","HT 167 x 173 x 5 x 7","HT 172 x 175 x 6.5 x 9.5","HT 193 x 98 x 3.2 x 4.5","HT 196 x 99 x 4 x 6","HT 188 x 149 x 4.5 x 6","HT 192 x 198 x 6 x 8","HT 244 x 124 x 4.5 x 6","HT 238 x 173 x 4.5 x 8","HT 294 x 148 x 4.5 x 6","HT 286 x 198 x 6 x 8","HT 340 x 173 x 4.5 x 6","HT 390 x 148 x 6 x 8","HT 390 x 198 x 6 x 8")
    private val xinghaoHT= listOf("HT 100 x 50","HT 100 x 50","HT 100 x 100","HT 125 x 60","HT 125 x 60","HT 125 x 125","HT 150 x 75","HT 150 x 75","HT 150 x 100","HT 150 x 100","HT 150 x 150","HT 150 x 150","HT 175 x 90","HT 175 x 90","HT 175 x 175","HT 175 x 175","HT 200 x 100","HT 200 x 100","HT 200 x 150","HT 200 x 200","HT 250 x 125","HT 250 x 175","HT 300 x 150","HT 300 x 200","HT 350 x 175","HT 400 x 150","HT 400 x 200")
    private val sizeHT= listOf(listOf(95.0,48.0,3.2,4.5,8.0),listOf(97.0,49.0,4.0,5.5,8.0),listOf(96.0,99.0,4.5,6.0,8.0),listOf(118.0,58.0,3.2,4.5,8.0),listOf(120.0,59.0,4.0,5.5,8.0),listOf(119.0,123.0,4.5,6.0,8.0),listOf(145.0,73.0,3.2,4.5,8.0),listOf(147.0,74.0,4.0,5.5,8.0),listOf(139.0,97.0,3.2,4.5,8.0),listOf(142.0,99.0,4.5,6.0,8.0),listOf(144.0,148.0,5.0,7.0,8.0),listOf(147.0,149.0,6.0,8.5,8.0),listOf(168.0,88.0,3.2,4.5,8.0),listOf(171.0,89.0,4.0,6.0,8.0),listOf(167.0,173.0,5.0,7.0,13.0),listOf(172.0,175.0,6.5,9.5,13.0),listOf(193.0,98.0,3.2,4.5,8.0),listOf(196.0,99.0,4.0,6.0,8.0),listOf(188.0,149.0,4.5,6.0,8.0),listOf(192.0,198.0,6.0,8.0,13.0),listOf(244.0,124.0,4.5,6.0,8.0),listOf(238.0,173.0,4.5,8.0,13.0),listOf(294.0,148.0,4.5,6.0,13.0),listOf(286.0,198.0,6.0,8.0,13.0),listOf(340.0,173.0,4.5,6.0,13.0),listOf(390.0,148.0,6.0,8.0,13.0),listOf(390.0,198.0,6.0,8.0,13.0))

    /**
     * Pile (type 4) wheel text. Several entries repeat HW sections with the prefix changed; for
     * example "HP 200 x 200 x 8 x 12" has the same numbers as the HW entry.
     */
    private val stringHP= listOf("HP 200 x 200 x 8 x 12","HP 250 x 250 x 9 x 14","HP 300 x 300 x 10 x 15","HP 344 x 348 x 10 x 16","HP 350 x 350 x 12 x 19","HP 400 x 400 x 13 x 21","HP*400 x 408 x 21 x 21","HP*414 x 405 x 18 x 28","HP*428 x 407 x 20 x 35","HP*458 x 417 x 30 x 50","HP*498 x 432 x 45 x 70")
    private val xinghaoHP= listOf("HP 200 x 200","HP 250 x 250","HP 300 x 300","HP 350 x 350","HP 350 x 350","HP 400 x 400","HP 400 x 400","HP 400 x 400","HP 400 x 400","HP 400 x 400","HP 400 x 400")
    /**
     * Eleven size entries, one for each HP string and model name.
     */
    private val sizeHP= listOf(listOf(200.0,200.0,8.0,12.0,13.0),listOf(250.0,250.0,9.0,14.0,13.0),listOf(300.0,300.0,10.0,15.0,13.0),listOf(344.0,348.0,10.0,16.0,13.0),listOf(350.0,350.0,12.0,19.0,13.0),listOf(400.0,400.0,13.0,21.0,22.0),listOf(400.0,408.0,21.0,21.0,22.0),listOf(414.0,405.0,18.0,28.0,22.0),listOf(428.0,407.0,20.0,35.0,22.0),listOf(458.0,417.0,30.0,50.0,22.0),listOf(498.0,432.0,45.0,70.0,22.0)
    )
    //参数
    private val zongArray= listOf(
        listOf(stringHW,xinghaoHW,sizeHW),
        listOf(stringHM,xinghaoHM,sizeHM),
        listOf(stringHN,xinghaoHN,sizeHN),
        listOf(stringHT,xinghaoHT,sizeHT),
        listOf(stringHP,xinghaoHP,sizeHP)
    )
}
