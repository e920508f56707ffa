/*
 * Takes a diameter and a wall thickness for a welded round tube, computes its section properties
 * and lists them. onStart restores both inputs from the "BJ" preferences, wires focus,
 * editor-action and touch listeners that manage the soft keyboard, attaches an OutputAdapter over
 * listItems and runs getWork once. getWork is the single recompute path: it runs again whenever an
 * input loses focus, refills listItems from a WeldedTube and saves the current inputs under selfID
 * plus "0" and "1". Tapping a row whose name ends in '>' opens a detail activity and passes that
 * row's value.
 */
package com.bj.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class HanjieYGZFragment : Fragment() {

    /**
     * Backing list shared with myListAdapter. getWork clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    val listItems = mutableListOf<Map<String, Any>>()
    var myListAdapter: OutputAdapter? = null
    /**
     * Text an EditText held when it gained focus. One field serves both inputs, because only one
     * of them can hold focus at a time.
     */
    var oldValue = ""
    val selfID = "hanjieYGZ"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ygz, container, false)
    }

    override fun onStart() {
        super.onStart()
        //把数据和编辑框关联起来
        val sharePrefs = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)

        val inputD = requireView().findViewById<EditText>(R.id.editText1)
        // The defaults "250" and "6" apply on first run. getWork later parses these same two
        // fields.
        val str1 = sharePrefs.getString("${selfID}0", "250")!!
        inputD.text = str1.toEditable()
        val inputT = requireView().findViewById<EditText>(R.id.editText2)
        val str2 = sharePrefs.getString("${selfID}1", "6")!!
        inputT.text = str2.toEditable()


        arrayListOf<EditText>(
            requireView().findViewById(R.id.editText1),
            requireView().findViewById(R.id.editText2)
        ).forEach {
            // Local helper that only wraps the focus-listener setup for the current EditText, it.
            fun om() {
                it.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // On gaining focus, the old text moves into the hint and the box is
                        // cleared, so the user types a fresh value while still seeing the previous
                        // one.
                        val vv = v as EditText
                        oldValue = vv.text.toString()
                        vv.text = "".toEditable()
                        vv.hint = oldValue
                        //让输入法显示
                        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                        (imm as InputMethodManager).showSoftInput(vv, 0)
                    } else {
                        // A field left empty gets back the value it had on focus. For example,
                        // focusing "250" and leaving without typing puts "250" back before getWork
                        // parses it.
                        if (it.text.toString().toDoubleOrNull() == null) {
                            it.text = oldValue.toEditable()
                        }
                        // Every loss of focus recomputes and saves, even when the value did not
                        // change.
                        getWork()
                    }
                }
            }

            om()

            it.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int,
                                            event: KeyEvent?): Boolean {
                    var ifHide = false
                    // Done, Send, or an Enter key-down all end editing. Clearing focus afterwards
                    // fires the focus listener above, which runs getWork.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEND || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                        //隐藏键盘
                        val imm =
                            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken,
                            0)
                        v!!.clearFocus()
                        ifHide = true
                    }
                    // Returning true consumes only these actions; any other action keeps its
                    // default handling.
                    return ifHide
                }
            })
            // This call sits inside the forEach, so the tree under parentView is walked once per
            // EditText, and each pass replaces the touch listeners set before.
            setupUI(requireView().findViewById<ConstraintLayout>(R.id.parentView))
        }

        val listView = requireView().findViewById<BouncListView>(R.id.outputList)
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int,
                                     id: Long) {
                val tv1 = view.findViewById<TextView>(R.id.name)
                // Rows with an empty name skip navigation and are only marked selected.
                if (tv1.text != "") {
                    val name = view.findViewById<TextView>(R.id.name).text
                    if (name.last() == '>') {
                        val str: CharSequence
                        val intent: Intent
                        //根据定义的id访问组件
                        str = view.findViewById<TextView>(R.id.unit).text
                        // The row's unit picks the target. "kg/m" opens ZhongliangActivity and any
                        // other unit opens Lambda; both receive the row's data text as "passData".
                        if (str == "kg/m") {
                            intent = Intent(activity, ZhongliangActivity::class.java)
                        } else {
                            intent = Intent(activity, Lambda::class.java)
                        }
                        val msg = view.findViewById<TextView>(R.id.data).text
                        //用Intent传递数据
                        intent.putExtra("passData", msg)
                        startActivity(intent)
                        return
                    }
                }
                // Reached by every row that does not navigate away.
                view.isSelected = true
            }
        }

        //加入自定义数组简单数组适配器
        myListAdapter = OutputAdapter(
            activity!!,
            listItems,
            R.layout.tx_item,
            arrayOf(
                "image",
                "data",
                "unit",
                "name"
            ), intArrayOf(

                R.id.image,
                R.id.data,
                R.id.unit,
                R.id.name
            )
        )

        listView.adapter = myListAdapter
        getWork()

        // The ad view is made visible and loaded only when ifBuy is false.
        if (!ifBuy) {
            //广告请求
            val adRequest = AdRequest.Builder().build()
            val view = requireView().findViewById<AdView>(R.id.adView)
            view!!.visibility = View.VISIBLE
            requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
        }
    }

    fun getWork() {
        var d =
            requireView().findViewById<EditText>(R.id.editText1).text.toString().toDouble()
        val t =
            requireView().findViewById<EditText>(R.id.editText2).text.toString().toDouble()
        // Raises the diameter to at least twice the thickness and writes it back to the field
        // before building the section. For example, d=10 with t=6 gives d=12.
        if (d < 2 * t) {
            d = (2 * t)
            requireView().findViewById<EditText>(R.id.editText1).text = delZero(d).toEditable()
        }

        requireView().findViewById<TextView>(R.id.textView).text =
            "Φ " + delZero(d) + "x" + delZero(t)
        val section = WeldedTube(d, t)

        // Each inner list groups label/value pairs. Labels are either string resource ids or plain
        // keys, and builtdAdapterData turns these groups into the row maps held in listItems.
        val list = listOf(
            listOf(
                listOf(
                    R.string.ASt,
                    dot(section.a)
                ), listOf(
                    R.string.gSt,
                    dot(section.g)
                ), listOf(
                    "AsSt",
                    dot(section.`as`)
                )
            ),
            listOf(
                listOf(
                    "ISt",
                    dot(section.i)
                )
            ),
            listOf(
                listOf(
                    "i\'St",
                    dot(section.ixx)
                )
            ),
            listOf(
                listOf(
                    "ZSt",
                    dot(section.z)
                ),
                listOf(
                    "SSt",
                    dot(section.s)
                ),
                listOf(
                    "JSt",
                    dot(section.j)
                ),
                listOf(
                    "CSt",
                    dot(section.c)
                )
            )
        )

        listItems.clear()
        listItems.addAll(builtdAdapterData(list))
        myListAdapter?.notifyDataSetChanged()

        // Saves the field text after any clamping, so the stored diameter is the adjusted one.
        // commit() writes synchronously.
        val sharePrefs = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        sharePrefs.putString(
            "${selfID}0",
            requireView().findViewById<EditText>(R.id.editText1).text.toString()
        )
        sharePrefs.putString(
            "${selfID}1",
            requireView().findViewById<EditText>(R.id.editText2).text.toString()
        )
        sharePrefs.commit()
    }

    //使隐藏键盘起作用
    override fun onPause() {
        super.onPause()
        // If the root view takes focus, an EditText that still held it loses focus, and its
        // listener recomputes and saves before the pause completes.
        view?.requestFocus()
    }

    /**
     * Recursively gives every view that is not an EditText a touch listener. The listener hides
     * the keyboard and clears the current focus, which triggers the recompute. Returning false
     * leaves each touch to its normal handling.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (activity!!.currentFocus != null) {
                        val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            activity!!.currentFocus.windowToken,
                            0
                        )
                        activity!!.currentFocus.clearFocus()
                    }
                    return false
                }
            })
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            val viewGroup = view
            for (i in 0 until viewGroup.childCount) {
                val innerView = viewGroup.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Wraps a String in a new Editable so it can be assigned to EditText.text.
     */
    private fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

}
