/*
 * Lists the section properties of a standard hot-rolled round bar picked on a wheel of its
 * diameters, computed as GBZDYFragment computes a round bar. The pick is kept in the "BJ"
 * preferences under selfID + "0"; without a purchase, a pick past maxSize snaps back.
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
import kotlin.math.pow

class GBBZFragment : Fragment() {
    /**
     * Serves both as the key into maxSize, whose "gbBZ" entry caps free picks at position 9, and
     * as the prefix of the preference key "gbBZ0".
     */
    val selfID = "gbBZ"
    /**
     * Index into diameters and nameList alike. It must stay within 0 until diameters.size, because
     * getWork indexes both lists with it.
     */
    var selected = 0
    var myListAdapter: OutputAdapter? = null
    val listItems: MutableList<Map<String, Any>> = mutableListOf()
    private val diameters = listOf(5.5, 6.0, 6.5, 7.0, 8.0, 9.0, 10.0, 11.0, 12.0, 13.0, 14.0, 15.0, 16.0,
        17.0, 18.0, 19.0, 20.0, 21.0, 22.0, 23.0, 24.0, 25.0, 26.0, 27.0, 28.0, 29.0, 30.0, 31.0, 32.0, 33.0,
        34.0, 35.0, 36.0, 38.0, 40.0, 42.0, 45.0, 48.0, 50.0, 53.0, 55.0, 56.0, 58.0, 60.0, 63.0, 65.0, 68.0,
        70.0, 75.0, 80.0, 85.0, 90.0, 95.0, 100.0, 105.0, 110.0, 115.0, 120.0, 125.0, 130.0, 140.0, 150.0,
        160.0, 170.0, 180.0, 190.0, 200.0, 210.0, 220.0, 230.0, 240.0, 250.0, 260.0, 270.0, 280.0, 290.0,
        300.0, 310.0)
    /**
     * One label per diameter in the same order, so a wheel position points at the same index in
     * both lists.
     */
    private val nameList = diameters.map { "φ ${delZero(it)}" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gbbz, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Restores the last kept pick, or 0 (φ 5.5) on first run, before the wheel is filled so
        // that it opens on that row.
        selected = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).getInt("${selfID}0", 0)
        val wheelPicker = requireView().findViewById<WheelPicker>(R.id.wheelPicker0)
        setWheelPicker(wheelPicker)
        wheelPicker.data = nameList
        wheelPicker.setSelectedItemPosition(selected, false)
        wheelPicker.setOnItemSelectedListener { picker, _, position ->
            val limit = maxSize[selfID]!! as List<Any>
            // limit[0] is the highest free position and limit[1] is the name freeNote1 shows.
            // Picking position 20 without a purchase snaps back to 9, and diameters[9] = 13.0 is
            // the "φ 13" in the note.
            if (!ifBuy && position > limit[0] as Int) {
                selected = limit[0] as Int
                picker.setSelectedItemPosition(selected, false)
                freeNote1(requireContext(), limit[1] as String)
            } else {
                selected = position
            }
            // Recomputes for the pick, then tells the adapter that listItems changed in place.
            getWork()
            myListAdapter?.notifyDataSetChanged()
        }
        val outputList = requireView().findViewById<BouncListView>(R.id.outputList)
        outputList.setOnItemClickListener { _, view, _, _ ->
            val name = view.findViewById<TextView>(R.id.name).text
            // Only rows whose name ends in '>' lead on. A "kg/m" unit opens ZhongliangActivity and
            // any other unit opens Lambda, each given the row's shown value as passData. Any other
            // row is just marked selected.
            if (name != "" && name.last() == '>') {
                val unit = view.findViewById<TextView>(R.id.unit).text
                val intent = Intent(activity, if (unit == "kg/m") ZhongliangActivity::class.java else Lambda::class.java)
                intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                startActivity(intent)
            } else {
                view.isSelected = true
            }
        }
        myListAdapter = OutputAdapter(activity!!, listItems, R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"), intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name))
        outputList.adapter = myListAdapter
        // Fills the list once at start, which also writes the restored pick back to preferences.
        getWork()
    }

    fun getWork() {
        val d = diameters[selected]
        requireView().findViewById<TextView>(R.id.nameLabel).text = nameList[selected]
        requireView().findViewById<TextView>(R.id.Label1).text = " ${delZero(d)} "
        // The round bar of GBZDYFragment: area in mm², weight from 7.85 g/cm³, then cm units.
        val a = 0.785 * d * d
        listItems.clear()
        // listItems is cleared and refilled rather than replaced, because the adapter holds this
        // same list. For d = 10 mm: a = 78.5 mm² gives 0.785 cm² and 0.616 kg/m, I =
        // 0.0491·10⁴/10000 = 0.049 cm⁴, i = 0.25·10/10 = 0.25 cm and W = 0.0982·10³/1000 = 0.098
        // cm³.
        listItems.addAll(builtdAdapterData(listOf(
            listOf(listOf(R.string.ASt, dot(a / 100)), listOf(R.string.gSt, dot(a * 7.85 / 1000))),
            listOf(listOf(R.string.IxSt, dot(0.0491 * d.pow(4.0) / 10000)), listOf(R.string.ixxSt, dot(0.25 * d / 10)),
                listOf(R.string.WxSt, dot(0.0982 * d.pow(3.0) / 1000))))))
        // Saves with commit on each recompute, so the kept value is always the pick last shown,
        // whether it was snapped back or not.
        activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt("${selfID}0", selected).commit()
    }
}
