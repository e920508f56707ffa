/*
 * Shows an editor for five Z-section dimensions, computes section properties from them with
 * ZzSteel and lists the results. onStart fills the fields from the "BJ" SharedPreferences or fixed
 * defaults, wires the focus, keyboard and touch handlers, and attaches the adapter before the
 * first getWork call. Whenever a field loses focus, getWork reads all five fields, refills the
 * shared listItems in place, notifies the adapter and writes the fields back to the same
 * preference keys. Tapping a result row whose name ends in '>' opens a detail activity with that
 * row's value.
 */
package com.bj.section

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

class ZSteelZDYFragment : Fragment() {
    /**
     * Backing list shared with the adapter; getWork clears and refills this same instance, so the
     * adapter sees the new rows without being recreated.
     */
    val listItems = mutableListOf<Map<String, Any>>()
    var myListAdapter: OutputAdapter? = null
    /**
     * Prefix for the preference keys: field n is stored under selfID plus n, e.g. "zsteelZDY3" for
     * editText4, which defaults to "2.5".
     */
    val selfID = "zsteelZDY"
    /**
     * One slot shared by all five fields; it holds the text a field had when it last gained focus
     * and is used to restore that field if it is left empty, zero or unparseable.
     */
    var oldValue = ""

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zzdy, container, false)
    }

    override fun onStart() {
        super.onStart()
        val prefs = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        val a0 = requireView().findViewById<EditText>(R.id.editText1)
        // The fallback is used only when the key is absent; a stored string is shown as is.
        val default0 = prefs.getString(selfID + "0", "180")!!
        a0.text = default0.toEditable()
        val a1 = requireView().findViewById<EditText>(R.id.editText2)
        val default1 = prefs.getString(selfID + "1", "60")!!
        a1.text = default1.toEditable()
        val a2 = requireView().findViewById<EditText>(R.id.editText3)
        val default2 = prefs.getString(selfID + "2", "25")!!
        a2.text = default2.toEditable()
        val a3 = requireView().findViewById<EditText>(R.id.editText4)
        val default3 = prefs.getString(selfID + "3", "2.5")!!
        a3.text = default3.toEditable()
        val a4 = requireView().findViewById<EditText>(R.id.editText5)
        val default4 = prefs.getString(selfID + "4", "45")!!
        a4.text = default4.toEditable()

        for (i in arrayOf(
                requireView().findViewById<EditText>(R.id.editText1),
                requireView().findViewById<EditText>(R.id.editText2),
                requireView().findViewById<EditText>(R.id.editText3),
                requireView().findViewById<EditText>(R.id.editText4),
                requireView().findViewById<EditText>(R.id.editText5))) {
            // On gaining focus the field is emptied for fresh typing, with its previous value kept
            // as the hint; on losing focus the value is checked and the whole table is
            // recalculated.
            i.setOnFocusChangeListener { v, hasFocus ->
                var editText = v as EditText
                if (hasFocus) {
                    oldValue = editText.text.toString()
                    editText.text = "".toEditable()
                    editText.hint = oldValue

                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, 0)
                }else{
                    if ((i.text.toString().toDoubleOrNull() ?: 0.0) == 0.0) {
                        i.text = oldValue.toEditable()
                    }
                    getWork()
                }
            }
            i.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                var handled = false
                // Done, Send or a hardware Enter key-down all count as finishing input; an Enter
                // key-up falls through unhandled.
                if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode
                            && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Find the currently focused view, so we can grab the correct window token from it.
                    val view = activity!!.currentFocus
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    // Clearing focus fires the focus listener's loss branch, which validates the
                    // field and runs getWork.
                    v.clearFocus()
                    handled = true
                }
                // Returning false for any other action leaves it to the default editor handling.
                handled
            })
        }

        val main = requireView().findViewById<ConstraintLayout>(R.id.parentView)
        // Touching any non-text view in the layout hides the keyboard and ends editing.
        setupUI(main)

        requireView().findViewById<BouncListView>(R.id.outputList).setOnItemClickListener { parent, view, position, id ->
            val imgName = view.findViewById<TextView>(R.id.name)
            // Rows whose name ends with '>' are drill-down rows, and their unit picks the target:
            // "kg/m" opens ZhongliangActivity, and any other unit opens Lambda.
            if (imgName.text != "" && view.findViewById<TextView>(R.id.name).text.last() == '>'){
                val imgUnit = view.findViewById<TextView>(R.id.unit)
                val intent =
                    if (imgUnit.text == "kg/m") Intent(activity, ZhongliangActivity::class.java)
                    else Intent(activity, Lambda::class.java)
                // The row's displayed value text is passed under the "passData" extra.
                intent.putExtra("passData", view.findViewById<TextView>(R.id.data).text)
                startActivity(intent)
            }else{
                // Other rows are only marked as selected.
                view.isSelected = true
            }
        }

        // Keys and view ids pair by position: "image" fills R.id.image, "data" fills R.id.data,
        // and so on.
        myListAdapter = OutputAdapter(
            activity!!,
            listItems,
            R.layout.tx_item, //界面设置的item 样式
            arrayOf("image", "data", "unit", "name"), //选项值的数据
            intArrayOf(
                R.id.image,
                R.id.data,
                R.id.unit,
                R.id.name
            ) //与数据值对应的元素id，注意数据和该id对应的控件类型要一样
        )
        val doList = requireView().findViewById<BouncListView>(R.id.outputList)
        doList.adapter = myListAdapter

        // Shows a fixed explanatory dialog with a single dismiss button.
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            val builder =
                AlertDialog.Builder(activity)
            builder.setTitle("说明")
            builder.setMessage("该自定义模块数据计算公式取自《冷弯薄壁型钢结构技术规范（GB50018-2002）》附录B.2“截面特性的近似计算公式”。\n计算误差较大，仅供参考使用。")
            builder.setPositiveButton("确定", null)
            builder.show()
        }

        // First calculation from the restored values; it runs after the adapter is set so that the
        // rows appear.
        getWork()
    }

    /**
     * Recomputes every property from the current field texts, replaces the list rows and saves the
     * five inputs, in that order, so stored values match what was calculated.
     */
    fun getWork() {
        val h = requireView().findViewById<EditText>(R.id.editText1).text.toString()
        val b = requireView().findViewById<EditText>(R.id.editText2).text.toString()
        val a = requireView().findViewById<EditText>(R.id.editText3).text.toString()
        val t = requireView().findViewById<EditText>(R.id.editText4).text.toString()
        val θ = requireView().findViewById<EditText>(R.id.editText5).text.toString()
        val title = requireView().findViewById<TextView>(R.id.textView)
        // With the defaults the title reads "Z 180x60x25x2.5"; θ is not shown.
        title.text = "Z "+h+"x"+b+"x"+a+"x"+t
        // Inputs are parsed as Double; the focus handler first restores fields left empty, zero or
        // not a number.
        val zz = ZzSteel(h.toDouble(),b.toDouble(),a.toDouble(),t.toDouble(),θ.toDouble())
        // Each inner group is one block of rows; each entry pairs a label, either a string
        // resource id or a plain key string, with dot() of a ZzSteel property, and
        // builtdAdapterData turns the groups into the maps listItems holds.
        val output = mutableListOf(
                mutableListOf(
                        mutableListOf(R.string.ASt, dot(zz.s)),
                        mutableListOf(R.string.gSt, dot(zz.g))),
                mutableListOf(
                        mutableListOf("seitaSt", dot(zz.j)),
                        mutableListOf("mSt", dot(zz.m /10))),
                mutableListOf(
                        mutableListOf("Ix1'St", dot(zz.ix1)),
                        mutableListOf("ixx1St", dot(zz.ixx1)),
                        mutableListOf("Wx1St", dot(zz.wx1))),
                mutableListOf(
                        mutableListOf("Iy1'St", dot(zz.iy1)),
                        mutableListOf("iyx1St", dot(zz.iyx1)),
                        mutableListOf("Wy1St", dot(zz.wy1))),
                mutableListOf(
                        mutableListOf("Ix'St", dot(zz.ix)),
                        mutableListOf("ixx'St", dot(zz.ixx)),
                        mutableListOf("Wx1dSt", dot(zz.wx1a)),
                        mutableListOf("Wx2dSt", dot(zz.wx2))),
                mutableListOf(
                        mutableListOf("Iy'St", dot(zz.iy)),
                        mutableListOf(R.string.iyxSt, dot(zz.iyx)),
                        mutableListOf("Wy1dSt", dot(zz.wy1a)),
                        mutableListOf("Wy2dSt", dot(zz.wy2))),
                mutableListOf(
                        mutableListOf("ItSt", dot(zz.it)),
                        mutableListOf("IwSt", dot(zz.iw)))
        )
        // Clearing and adding to the same list instance keeps the adapter's reference valid.
        listItems.clear()
        listItems.addAll(builtdAdapterData(output))
        myListAdapter?.notifyDataSetChanged()

        val prefs = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        with (prefs.edit()) {
            putString(selfID+"0", requireView().findViewById<EditText>(R.id.editText1).text.toString())
            putString(selfID+"1", requireView().findViewById<EditText>(R.id.editText2).text.toString())
            putString(selfID+"2", requireView().findViewById<EditText>(R.id.editText3).text.toString())
            putString(selfID+"3", requireView().findViewById<EditText>(R.id.editText4).text.toString())
            putString(selfID+"4", requireView().findViewById<EditText>(R.id.editText5).text.toString())
            // commit writes synchronously before returning; its result is not checked.
            commit()
        }
    }

    override fun onPause() {
        super.onPause()
        // Asks the root view for focus so that a field still being edited can lose focus and run
        // its save-and-recalculate path.
        view?.requestFocus()
    }

    fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Returning false leaves the touch unconsumed, so clicks and scrolling on these views
            // still work.
            view.setOnTouchListener { v, event ->
                if (activity!!.currentFocus != null) {
                    val imm: InputMethodManager =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                    activity!!.currentFocus.clearFocus()
                }
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Walks every child so that nested views also get the listener.
            for (i in 0 until (view).childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Wraps a String in a new Editable so it can be assigned to EditText.text.
     */
    private fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
}
