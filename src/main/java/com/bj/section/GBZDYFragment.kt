/*
 * Computes the section properties of solid steel bars (round, square, hexagonal, octagonal or
 * flat) from one or two typed dimensions and shows them in a list. onStart restores the saved
 * inputs and shape index, wires the inputs, the radio group and the list, and then runs getWork.
 * Every later change reaches getWork through the radio listener or an input losing focus. getWork
 * rebuilds listItems from the results and writes the inputs and shape back to the same preferences
 * it reads.
 */
package com.bj.section

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.google.android.gms.ads.AdRequest

import kotlinx.android.synthetic.main.fragment_gbzdy.*
import kotlinx.android.synthetic.main.tx_item.view.*

import kotlin.math.pow

class GBZDYFragment : Fragment() {

    /**
     * Prefix for the three preference keys: gbZDY0 holds editText1, gbZDY1 holds editText2 and
     * gbZDY2 holds the shape index.
     */
    val selfID = "gbZDY"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val myView = inflater.inflate(R.layout.fragment_gbzdy, container, false)

        return myView
    }

    // MARK: - View

    var myListAdapter: OutputAdapter? = null

    /**
     * Backing rows for myListAdapter. The list object is shared with the adapter, so getWork
     * refills it in place instead of replacing it.
     */
    val listItems: MutableList<Map<String,Any>> = mutableListOf()

    /**
     * Text a field held before it gained focus. Both fields share it, which works because only one
     * of them holds focus at a time.
     */
    var oldValue = ""

    override fun onStart() {
        super.onStart()

        val sp = activity!!.getSharedPreferences("BJ", MODE_PRIVATE) //打开文件

        // The defaults 80 and 20 apply only when nothing has been saved yet. getWork parses these
        // strings, so they must be numeric.
        editText1.text = (sp.getString("${selfID}0", "80")).toEditable()

        editText2.text = (sp.getString("${selfID}1", "20")).toEditable()

        this.style = sp.getInt("${selfID}2", 0)

        // The saved index is used as a child position in radioGroup0. check() runs before the
        // change listener is attached, so restoring it does not trigger a second recalculation.
        radioGroup0.check(radioGroup0.getChildAt(this.style).id)

        radioChanged()


        // The checked button's position among the group's children becomes style, so the button
        // order must match the 0..4 cases in radioChanged and getWork.
        radioGroup0.setOnCheckedChangeListener { group, checkedId ->
            this.style = group.indexOfChild(view!!.findViewById(checkedId))
            radioChanged()
            getWork()
        }

        for (edit in arrayListOf(editText1, editText2)) {

            edit.setOnFocusChangeListener { v, hasFocus ->

                if (hasFocus) {
                    v as EditText
                    this.oldValue = v.text.toString()
                    v.text = "".toEditable()
                    v.hint = this.oldValue

                    val m = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    m.showSoftInput(v, 0)
                } else {
                    if (edit.text.toString().toDoubleOrNull() == null) {
                        edit.text = this.oldValue.toEditable()
                    }

                    getWork()
                }
            }

            // Done, Send or an Enter key-down hides the keyboard and clears focus. That fires the
            // focus-lost branch above, so the result is recalculated. Returning true consumes the
            // action.
            edit.setOnEditorActionListener { v, actionId, event ->
                var result = false

                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                    val m = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    m.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                    v.clearFocus()
                    result = true
                }

                result
            }

            // Runs once per loop pass, so the touch listeners are set twice; the second pass
            // replaces the first with an equivalent listener.
            this.setupUI(this.parentView)
        }

        // A row whose name text ends in '>' opens a detail screen instead of being selected. The
        // unit text decides which screen opens: exactly kg/m opens ZhongliangActivity, and
        // anything else opens Lambda.
        outputList.setOnItemClickListener { _, view, _, _ ->

            if (view.name.text != "" && view.name.text.last() == '>') {
                val intent :Intent = if (view.unit.text == "kg/m") {
                        Intent(activity, ZhongliangActivity::class.java)
                      }  else {
                        Intent(activity, Lambda::class.java)
                      }

                // The row's data text travels under the passData extra.
                intent.putExtra("passData", view.data.text)
                startActivity(intent)

            } else {
                view.isSelected = true
            }
        }

        // Map keys and view ids pair by position: image goes to R.id.image, data to R.id.data,
        // unit to R.id.unit and name to R.id.name.
        this.myListAdapter = OutputAdapter(activity!!, this.listItems, R.layout.tx_item,
                arrayOf("image","data","unit","name"),
                intArrayOf(R.id.image,R. id.data,R.id.unit,R.id.name))

        outputList.adapter = this.myListAdapter

        this.getWork()

        // The banner is made visible and loaded only when getIfBuy() returns false.
        if (! getIfBuy()) {
            // Banner View Settings
            val adRequest = AdRequest.Builder().build()
            adView.visibility = View.VISIBLE
            adView.loadAd(adRequest)
        }
    }

    override fun onPause() {
        super.onPause()
        // Asks the root view for focus so that a field still being edited can lose it. If that
        // happens, its focus-lost handler validates the text and saves through getWork.
        view?.requestFocus()
    }

    // MARK: - Property

    var style = 0

    // MARK: - Func
    private fun radioChanged() {

        // Any index outside 0..4 leaves the current image unchanged.
        when(style) {
            0->{
                imageView.setImageResource(R.drawable.yuan_steel)
            }
            1->{
                imageView.setImageResource(R.drawable.fang_steel)
            }
            2->{
                imageView.setImageResource(R.drawable.liuj_steel)
            }
            3->{
                imageView.setImageResource(R.drawable.baj_steel)
            }
            4->{
                imageView.setImageResource(R.drawable.bian_steel)
            }
            else->{

            }
        }

        // Only the flat bar (style 4) uses the second dimension. For that shape the thickness
        // field is enabled and Label1 is shown; every other shape disables and greys the field and
        // shifts Label2 24 px past sitX.
        if (style == 4) {
            Label2.translationX = this.sitX
            Label1.visibility = View.VISIBLE
            editText2.isEnabled = true
            editText2.setTextColor(Color.parseColor("#007AFF"))

        } else {
            Label2.translationX = this.sitX + 24
            Label1.visibility = View.INVISIBLE
            editText2.isEnabled = false
            editText2.setTextColor(Color.GRAY)

        }
    }

    /**
     * Reads the inputs for the current style, fills the labels and builds output as rows of
     * [label, value] pairs. It then refreshes the list and saves the state. For any style other
     * than 0..3, the flat-bar branch runs.
     */
    fun getWork() {

        // Each inner list is one displayed row, and each pair in it is a title (mostly a string
        // resource id) and a value passed through dot().
        var output = mutableListOf<List<List<Any>>>()

        when(style) {
            0->{
                textView1.text = "圆钢直径 d(mm):"
                var d = editText1.text.toString().toDouble()

                textView.text = "圆钢："
                textView15.text = "直径(d/mm)"
                nameLabel.text = delZero(d)
                Label2.text = " ${delZero(d)} "

                var A = 0.785 * d * d
                var g = A * 7.85

                var Ix = 0.0491 * d.pow(4.0) / 10000
                var ixx = 0.25 * d / 10
                var Wx = 0.0982 * d.pow(3.0) / 1000

                output.add(listOf(
                        listOf(R.string.ASt, dot(A/100)),
                        listOf(R.string.gSt, dot(g/1000))

                ))


                output.add(listOf(
                        listOf(R.string.IxSt, dot(Ix)),
                        listOf(R.string.ixxSt, dot(ixx)),
                        listOf(R.string.WxSt, dot(Wx)) ))
            }
            1->{
                textView1.text = "方钢边长 a(mm):"
                var a = editText1.text.toString().toDouble()

                textView.text = "方钢："
                textView15.text = "边长(a/mm)"
                nameLabel.text = delZero(a)
                Label2.text = " ${delZero(a)} "

                var A = a * a
                var g = A * 7.85

                var Ix = a.pow(4.0) / 12 / 10000
                var ixx = 0.289 * a / 10
                var Wx = a.pow(3.0) / 6 / 1000

                output.add(listOf(
                        listOf(R.string.ASt, dot(A/100)),
                        listOf(R.string.gSt, dot(g/1000))

                ))


                output.add(listOf(
                        listOf(R.string.IxSt, dot(Ix)),
                        listOf(R.string.ixxSt, dot(ixx)),
                        listOf(R.string.WxSt, dot(Wx)) ))
            }
            2->{
                textView1.text = "对边距离 S(mm):"
                var S = editText1.text.toString().toDouble()

                textView.text = "六角钢："
                textView15.text = "对边距离(S/mm)"
                nameLabel.text = delZero(S)
                Label2.text = " ${delZero(S)} "

                // For S = 80, A = 0.866·6400 = 5542.4, so the A/100 row shows 55.424.
                var A = 0.866 * S * S
                var g = A * 7.85

                var Ix = 0.0601 * S.pow(4.0) / 10000
                var ixx = 0.264 * S / 10
                var Wx = 0.104 * S.pow(3.0) / 1000

                output.add(listOf(
                        listOf(R.string.ASt, dot(A/100)),
                        listOf(R.string.gSt, dot(g/1000))

                ))


                // The same Ix and ixx values fill both the x and y rows, while Wy uses its own
                // coefficient (0.12 instead of 0.104).
                output.add(listOf(
                        listOf(R.string.IxSt, dot(Ix)),
                        listOf(R.string.IySt, dot(Ix))

                ))

                output.add(listOf(
                        listOf(R.string.ixxSt, dot(ixx)),
                        listOf(R.string.iyxSt, dot(ixx))

                ))

                output.add(listOf(
                        listOf(R.string.WxSt, dot(Wx)),
                        listOf(R.string.WySt, dot((0.12 * S.pow(3.0) / 1000))) ))

            }
            3->{
                textView1.text = "对边距离 S(mm):"
                var S = editText1.text.toString().toDouble()

                textView.text = "八角钢："
                textView15.text = "对边距离(S/mm)"
                nameLabel.text = delZero(S)
                Label2.text = " ${delZero(S)} "

                var A = 0.828 * S * S
                var g = A * 7.85

                var Ix = 0.0547 * S.pow(4.0) / 10000
                var ixx = 0.257 * S / 10
                var Wx = 0.109 * S.pow(3.0) / 1000

                // The x0 values use S/2/0.924 in place of S. For S = 80 that base is 40/0.924 ≈
                // 43.29.
                var Ix0 = 0.638 * (S/2/0.924).pow(4.0) / 10000
                var ix0 = 0.475 * (S/2/0.924) / 10
                var Wx0 = 0.638 * (S/2/0.924).pow(3.0) / 1000

                output.add(listOf(
                        listOf(R.string.ASt, dot(A/100)),
                        listOf(R.string.gSt, dot(g/1000))

                ))


                // The x0 titles are plain strings, not resource ids, so the pairs hold mixed
                // types; output is typed List<Any> for this reason.
                output.add(listOf(
                        listOf(R.string.IxSt, dot(Ix)), listOf("Ix0St", dot(Ix0))

                ))

                output.add(listOf(
                        listOf(R.string.ixxSt, dot(ixx)),
                        listOf("ix0xSt", dot(ix0) )

                ))

                output.add(listOf(
                        listOf(R.string.WxSt, dot(Wx)),listOf("Wx0St", dot(Wx0)) ))
            }
            else->{
                textView1.text = "扁钢宽度 b(mm):"
                var b = editText1.text.toString().toDouble()
                var t = editText2.text.toString().toDouble()

                textView.text = "扁钢："
                textView15.text = "宽×厚(b×t/mm)"
                nameLabel.text = delZero(b) + " × " + delZero(t)
                Label2.text = " ${delZero(b)} "
                Label1.text = delZero(t)

                // For b = 80 and t = 20: A = 1600, Ix = 80·8000/12/10000 ≈ 5.333, Iy =
                // 20·512000/12/10000 ≈ 85.333, Wx ≈ 5.333 and Wy ≈ 21.333.
                var A = b * t
                var g = A * 7.85

                var Ix = b * t.pow(3.0) / 12 / 10000
                var Iy = t * b.pow(3.0) / 12 / 10000
                var ixx = 0.289 * t / 10
                var iyx = 0.289 * b / 10
                var Wx = b * t.pow(2.0) / 6 / 1000
                var Wy = t * b.pow(2.0) / 6 / 1000

                output.add(listOf(
                        listOf(R.string.ASt, dot(A/100)),
                        listOf(R.string.gSt, dot(g/1000))

                ))


                output.add(listOf(
                        listOf(R.string.IxSt, dot(Ix)),
                        listOf(R.string.IySt, dot(Iy))

                ))

                output.add(listOf(
                        listOf(R.string.ixxSt, dot(ixx)),
                        listOf(R.string.iyxSt, dot(iyx))

                ))

                output.add(listOf(
                        listOf(R.string.WxSt, dot(Wx)),
                        listOf(R.string.WySt, dot(Wy)) ))
            }


        }

        // The list is cleared before adding the new rows, so switching shapes never leaves rows
        // from the old shape. The safe call skips the refresh when no adapter exists yet.
        listItems.clear()

        listItems.addAll(builtdAdapterData(output))

        myListAdapter?.notifyDataSetChanged()

        // Every recalculation persists both field texts and the style under the selfID keys that
        // onStart reads back.
        val sp = activity!!.getSharedPreferences("BJ", MODE_PRIVATE) //打开文件

        val editor = sp.edit()

        editor.putString("${selfID}0", editText1.text.toString())

        editor.putString("${selfID}1", editText2.text.toString())

        editor.putInt("${selfID}2", style)

        // commit() writes synchronously, so the values are stored before getWork returns.
        editor.commit()//保存设置
    }

    /**
     * Base horizontal offset for Label2. It starts at 0, and radioChanged adds 24 to it for every
     * shape except the flat bar.
     */
    var sitX:Float = 0.0f

    /**
     * Walks the view tree depth-first. Every view that is not an EditText gets a touch listener
     * that hides the keyboard and clears the current focus, which also runs the focused field's
     * focus-lost handler.
     */
    fun setupUI(view: View) {

        // Set up touch listener for non-text box views to hide keyboard.
        if(view !is EditText) {
            view.setOnTouchListener { _, _ ->

                if (activity!!.currentFocus != null) {
                    val m = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    m.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                    activity!!.currentFocus.clearFocus()
                }

                // Returning false leaves the touch unconsumed, so clicks and scrolling on these
                // views still work.
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {

            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Wraps a String in a new Editable so it can be assigned to an EditText's text.
     */
    private fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
}
