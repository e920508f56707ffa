/*
 * Computes and shows section properties for a lipped channel section from four user-entered
 * dimensions, and keeps those entries in shared preferences between visits. onStart fills the four
 * fields from saved values, wires focus, editor-action and touch listeners, sets up the result
 * list and its adapter, then calls getWork once. Leaving a field, by blur, the keyboard's done or
 * send action, or a touch outside the inputs, runs getWork. getWork rebuilds the list rows from a
 * CzSteel instance, refreshes the adapter and saves the four entries.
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
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

class CSteelZDYFragment : Fragment() {

    /**
     * Rows shown by the result list. The adapter is given this same list object, so getWork must
     * refill it in place rather than assign a new list.
     */
    val listItems = mutableListOf<Map<String, Any>>()

    var myListAdapter: OutputAdapter? = null
    /**
     * Prefix for the preference keys: suffixes 0 to 3 match editText1 to editText4, in both
     * onStart and getWork.
     */
    val selfID = "csteelZDY"
    /**
     * Text a field held when it gained focus. It is restored on blur if the new entry is empty, zero
     * or not a number.
     */
    var oldValue = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_czdy, container, false)

        return view
    }

    override fun onStart() {
        super.onStart()
        // Each field falls back to its default (180, 60, 25, 2.5) when no value has been saved
        // yet.
        val sharedPref = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        view!!.findViewById<EditText>(R.id.editText1).text = sharedPref.getString(selfID + "0", "180")!!.toEditable()
        view!!.findViewById<EditText>(R.id.editText2).text = sharedPref.getString(selfID + "1", "60")!!.toEditable()
        view!!.findViewById<EditText>(R.id.editText3).text = sharedPref.getString(selfID + "2", "25")!!.toEditable()
        view!!.findViewById<EditText>(R.id.editText4).text = sharedPref.getString(selfID + "3", "2.5")!!.toEditable()

        val editText1 = view!!.findViewById<EditText>(R.id.editText1)
        val viewList =
            listOf<EditText>(
                editText1,
                view!!.findViewById<EditText>(R.id.editText2),
                view!!.findViewById<EditText>(R.id.editText3),
                view!!.findViewById<EditText>(R.id.editText4)
            )
        // Each of the four fields gets the same focus and editor-action handling.
        for (editText in viewList) {

            editText.setOnFocusChangeListener { view, gainFocus ->
                val editText = view as EditText
                // On focus, the field is emptied and the old text is shown as a hint, so typing
                // starts fresh without losing the previous entry.
                if (gainFocus) {
                    oldValue = editText.text.toString()
                    editText.text = "".toEditable()
                    editText.hint = oldValue
                    val ipm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    ipm.showSoftInput(editText, 0)
                } else {
                    if ((editText.text.toString().toDoubleOrNull() ?: 0.0) == 0.0) {
                        editText.text = oldValue.toEditable()
                    }
                    // Recalculates on every blur, even when the old value was restored.
                    getWork()
                }
            }

            // Done, send or an Enter key-down hides the keyboard and clears focus, which triggers
            // the blur branch above. Returning true marks the action as handled.
            editText.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN
                ) {
                    val imm =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        activity!!.currentFocus.windowToken, 0
                    )
                    view.clearFocus()

                    true
                } else {
                    false
                }
            })

            val parentView = view!!.findViewById<ConstraintLayout>(R.id.parentView);
            setupUI(parentView);

        }
        view!!.findViewById<BouncListView>(R.id.outputList)
            .setOnItemClickListener { parent, view, position, id ->
                if (view.findViewById<TextView>(R.id.name).text != "") {
                    // Only rows whose name ends in '>' open another screen, passing the row's data
                    // text as "passData".
                    if (view.findViewById<TextView>(R.id.name).text.last() == '>') {
                        // A unit of "kg/m" picks ZhongliangActivity; any other unit picks Lambda.
                        val intent = if (view.findViewById<TextView>(R.id.unit).text == "kg/m") {
                            Intent(activity, ZhongliangActivity::class.java)
                        } else {
                            Intent(activity, Lambda::class.java)
                        }
                        intent.putExtra(
                            "passData",
                            view.findViewById<TextView>(R.id.data).text
                        )
                        startActivity(intent)
                        return@setOnItemClickListener
                    }
                }
                // Rows that do not open a screen are only marked selected.
                view.isSelected = true
            }

        // The four keys map each row's map entries to the four views in tx_item. The adapter is
        // attached before the final getWork call, so that call's notifyDataSetChanged reaches it.
        myListAdapter = OutputAdapter(
            activity!!,
            listItems,
            R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"),
            intArrayOf(
                R.id.image,
                R.id.data,
                R.id.unit,
                R.id.name
            )
        )

        view!!.findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        view!!.findViewById<Button>(R.id.button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("说明")
                    builder.setMessage("该自定义模块数据计算公式取自《冷弯薄壁型钢结构技术规范（GB50018-2002）》附录B.2“截面特性的近似计算公式”。\n计算误差较大，仅供参考使用。")
                    builder.setPositiveButton("确定", null)
                    builder.show()
                }
            })

        // First calculation with the loaded values; it also writes them back to preferences.
        getWork()
    }

    private fun String.toEditable(): Editable {
        return Editable.Factory.getInstance().newEditable(this)
    }

    fun getWork() {
        val h = view!!.findViewById<EditText>(R.id.editText1).text.toString()
        val b = view!!.findViewById<EditText>(R.id.editText2).text.toString()
        val ax = view!!.findViewById<EditText>(R.id.editText3).text.toString()
        val t = view!!.findViewById<EditText>(R.id.editText4).text.toString()

        // With the defaults this reads "C 180x60x25x2.5".
        view!!.findViewById<TextView>(R.id.textView).setText(
            "C $h" + "x" + "$b" + "x" + "$ax" + "x" + "$t"
        )

        val st = CzSteel(h.toDouble(), b.toDouble(), ax.toDouble(), t.toDouble())
        // Each inner group is a block of rows. Each row pairs a label, either a string resource id
        // or a plain string key, with the formatted value.
        val output = listOf<List<List<Any>>>(
            listOf(
                listOf(R.string.ASt, dot(st.a)),
                listOf(R.string.gSt, dot(st.g))
            ),
            listOf(
                listOf("dSt", dot(st.d / 10.0.toInt())),
                listOf("z0St", dot(st.z0)),
                listOf("e0St", dot(st.e0))
            ),
            listOf(
                listOf("Ix\'St", dot(st.ix)),
                listOf("ixx\'St", dot(st.ixx)),
                listOf("Wx\'St", dot(st.wx))
            ),
            listOf(
                listOf("Iy\'St", dot(st.iy)),
                listOf(R.string.iyxSt, dot(st.iyx)),
                listOf("WymaxSt", dot(st.wymax)),
                listOf("WyminSt", dot(st.wymin))
            ),
            listOf(
                listOf("ItSt", dot(st.it)),
                listOf("IwSt", dot(st.iw))
            )

        )

        // Replaces the rows in place, then tells the adapter so the list shows them.
        listItems.clear()
        listItems.addAll(builtdAdapterData(output))
        myListAdapter?.notifyDataSetChanged()
        // commit writes synchronously, so the saved values are stored before getWork returns.
        activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
            .edit()
            .apply {
                putString(selfID + "0", view!!.findViewById<EditText>(R.id.editText1).text.toString())
                putString(selfID + "1", view!!.findViewById<EditText>(R.id.editText2).text.toString())
                putString(selfID + "2", view!!.findViewById<EditText>(R.id.editText3).text.toString())
                putString(selfID + "3", view!!.findViewById<EditText>(R.id.editText4).text.toString())
            }
            .commit();
    }

    override fun onPause() {
        super.onPause()
        // Asks the root view for focus. If it takes focus, a field still being edited blurs and
        // its handler recalculates and saves.
        view?.requestFocus()
    }

    /**
     * Walks the view tree recursively and gives every view that is not an EditText a touch
     * listener. Touching outside the inputs then hides the keyboard and clears focus, which runs
     * the blur handler.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (activity!!.currentFocus != null) {
                        val imm =
                            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            activity!!.getCurrentFocus().getWindowToken(),
                            0
                        )
                        activity!!.currentFocus.clearFocus();
                    }
                    // Returning false leaves the touch unconsumed, so normal click and scroll
                    // handling still happens.
                    return false
                }
            })
        }
        if (view is ViewGroup) {
            for (i in 0..view.childCount - 1) {
                val innerView = view.getChildAt(i)
                setupUI(innerView);
            }
        }
    }
}
