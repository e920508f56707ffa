/*
 * Computes and lists the section properties of a square or rectangular section from three numeric
 * inputs and a two-way radio choice. onStart restores the inputs and mode from the "BJ" shared
 * preferences, applies the mode through radioChanged, wires the focus, editor and touch listeners,
 * builds the list adapter and runs getWork. getWork is the single recompute path: it reads the
 * fields, builds an LwJuG, refills listItems, refreshes the adapter and writes every input back to
 * preferences. juOrfang and oldValue are state shared across the listeners, and rows whose name
 * ends with '>' open a detail activity.
 */
package com.bj.section

import android.app.Activity
import android.content.Context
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
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

class LwJuGZDYFragment : Fragment() {
    /**
     * selfID prefixes the four preference keys: suffixes "0" to "2" hold the texts of editText1 to
     * editText3, and "3" holds juOrfang.
     */
    val selfID = "lwjuGZDY"
    /**
     * juOrfang is the index of the checked child in radioGroup; 0 selects the square layout in
     * radioChanged and getWork, and any other value selects the rectangular one.
     */
    var juOrfang = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lwjugzdy, container, false)

    }

    override fun onStart() {
        super.onStart()
        // On first run the fields fall back to 100, 60 and 6, and the mode falls back to index 0.
        val sf = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        view!!.findViewById<EditText>(R.id.editText1)
            .text = toEditable(sf.getString(selfID + "0", "100")!!)
        view!!.findViewById<EditText>(R.id.editText2)
            .text = toEditable(sf.getString(selfID + "1", "60")!!)
        view!!.findViewById<EditText>(R.id.editText3)
            .text = toEditable(sf.getString(selfID + "2", "6")!!)
        juOrfang = sf.getInt(selfID + "3", 0)
        // The mode is checked before the change listener is attached, so restoring it does not
        // fire the listener; radioChanged is called directly instead. The saved index must name an
        // existing child of radioGroup.
        view!!.findViewById<RadioGroup>(R.id.radioGroup).check(view!!.findViewById<RadioGroup>(R.id.radioGroup).getChildAt(juOrfang).id)
        radioChanged()
        view!!.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group: RadioGroup, i: Int ->
            juOrfang = group.indexOfChild(view!!.findViewById(i))
            radioChanged()
            getWork()
        }
        for (editText in arrayListOf<EditText>(
            view!!.findViewById(R.id.editText1),
            view!!.findViewById(R.id.editText2),
            view!!.findViewById(R.id.editText3)
        )) {
            // On gaining focus, the current text moves into oldValue and the hint, leaving an
            // empty field for fresh input. On losing focus, text that does not parse as a Double,
            // including empty text, is replaced by oldValue before getWork runs. For example,
            // focusing "60" leaves an empty field with hint "60", and leaving it empty restores
            // "60".
            editText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    oldValue = (v as EditText).text.toString()
                    v.text = toEditable("")
                    v.hint = oldValue
                    val imm =
                        activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, 0)
                } else {
                    if (editText.text.toString().toDoubleOrNull() == null) {
                        editText.text = toEditable(oldValue)
                    }
                    getWork()
                }
            }
            // Done, Send or an Enter key-down hides the keyboard and clears focus, which runs the
            // focus-loss branch above and so validates the input and recomputes; returning true
            // consumes the action.
            editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEND || event != null &&
                    KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN
                ) {
                    val imm =
                        activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                    v.clearFocus()
                    return@setOnEditorActionListener true
                }
                false
            }
            // Attaches the keyboard-dismissing touch listeners to every non-EditText view under
            // parentView.
            setupUI(view!!.findViewById(R.id.parentView))
}
        // A row whose name text is non-empty and ends with '>' opens a detail screen: unit "kg/m"
        // opens ZhongliangActivity and any other unit opens Lambda, with the row's data text
        // passed as "passData". Any other row is only marked selected.
        view!!.findViewById<BouncListView>(R.id.outputList).onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, itemView: View, position: Int, id: Long ->
                if (itemView.findViewById<TextView>(R.id.name).text != "" && itemView.findViewById<TextView>(
                        R.id.name
                    ).text.last() == '>'
                ) {
                    val outputIntent: Intent
                    outputIntent = if (itemView.findViewById<TextView>(R.id.unit).text == "kg/m") {
                        Intent(activity, ZhongliangActivity::class.java)
                    } else {
                        Intent(activity, Lambda::class.java)
                    }
                    outputIntent.putExtra("passData"
                    , itemView.findViewById<TextView>(R.id.data).text
                )
                    startActivity(outputIntent)
                } else {
                    itemView.isSelected = true
                }
            }
        // The keys "image", "data", "unit" and "name" of each listItems map are bound to the
        // matching views of tx_item. listItems is later cleared and refilled in place and then
        // followed by notifyDataSetChanged, rather than being replaced.
        myListAdapter = OutputAdapter(
            activity!!, listItems, R.layout.tx_item, arrayOf(
                "image"
                , "data"
                , "unit", "name"
            ), intArrayOf(
                R.id.image
                , R.id.data
                , R.id.unit, R.id.name
            )
        )
        view!!.findViewById<BouncListView>(R.id.outputList).adapter = myListAdapter
        // Performs the first computation from the restored inputs.
        getWork()
    }

    /**
     * In mode 0 editText1 and its label are disabled and grayed, because getWork then takes the
     * height from editText2. Other modes enable them with blue input text; the diagram image is
     * swapped in both cases.
     */
    fun radioChanged() {
        if (juOrfang == 0) {
            view!!.findViewById<ImageView>(R.id.imageView)
                .setImageResource(R.drawable.lwfg_z_tu)
            view!!.findViewById<TextView>(R.id.textView1).isEnabled = false
            view!!.findViewById<EditText>(R.id.editText1).isEnabled = false
            view!!.findViewById<TextView>(R.id.textView1).setTextColor(Color.GRAY)
            view!!.findViewById<EditText>(R.id.editText1).setTextColor(Color.GRAY)
        } else {
            view!!.findViewById<ImageView>(R.id.imageView)
                .setImageResource(R.drawable.lwjg_z_tu)
            view!!.findViewById<TextView>(R.id.textView1).isEnabled = true
            view!!.findViewById<EditText>(R.id.editText1).isEnabled = true
            view!!.findViewById<TextView>(R.id.textView1).setTextColor(Color.BLACK)
            view!!.findViewById<EditText>(R.id.editText1)
                .setTextColor(Color.parseColor("#007AFF"))
        }
    }

    fun getWork() {
        val h: String
        val t: String
        val b: String
        // In mode 0, editText2 serves as both h and b, so the section is square; e.g. 60 and 6
        // give "口 60x6" and LwJuG(60, 60, 6).
        if (juOrfang == 0) {
            h = view!!.findViewById<EditText>(R.id.editText2).text.toString()
            t = view!!.findViewById<EditText>(R.id.editText3).text.toString()
            view!!.findViewById<TextView>(R.id.textView).text = "口 "+h + "x"+t
            b = h
        } else {
            h = view!!.findViewById<EditText>(R.id.editText1).text.toString()
            b = view!!.findViewById<EditText>(R.id.editText2).text.toString()
            t = view!!.findViewById<EditText>(R.id.editText3).text.toString()
            view!!.findViewById<TextView>(R.id.textView).text = "口 "+h+"x" + b+"x"+t
        }
        val dh = h.toDouble()
        val db = b.toDouble()
        val dt = t.toDouble()
        val ljuG = LwJuG(dh, db, dt)
        // Each row is a label, either a string resource id or a literal key, paired with a value
        // passed through dot. The rows are grouped into nested lists for builtdAdapterData. Mode 0
        // shows three groups with x-axis values only; the other mode shows five groups that add
        // the y-axis values Iy, iyx and Wy.
        if (juOrfang == 0) {
            listItems.clear()
            listItems.addAll(
                builtdAdapterData(
                        listOf(
                            listOf(
                                listOf(
                                    R.string.ASt
                                    , dot(ljuG.A)
                                ),
                                listOf(
                                    R.string.gSt
                                    , dot(ljuG.g)
                                ),
                                listOf(
                                    "AsSt", dot(ljuG.As)
                                ),
                                listOf(
                                    "RSt", dot(ljuG.r)
                                )
                            ),
                            listOf(
                                listOf(
                                    R.string.IxSt, dot(ljuG.Ix)
                                ),
                                listOf(R.string.ixxSt
                                    , dot(ljuG.ixx)
                                ),
                                listOf(
                                    R.string.WxSt, dot(ljuG.Wx)
                                )
                            ),
                            listOf(
                                listOf(
                                    "ItSt", dot(ljuG.It)
                                ),
                                listOf(
                                    "WtSt", dot(ljuG.Wt)
                                )
                            )
                        )
                )
            )
        } else {
            listItems.clear()
            listItems.addAll(
                builtdAdapterData(
                    listOf(
                            listOf(
                                listOf(
                                    R.string.ASt
                                    , dot(ljuG.A)
                                ),
                                listOf(
                                    R.string.gSt
                                    , dot(ljuG.g)
                                ),
                                listOf(
                                    "AsSt", dot(ljuG.As)
                                ),
                                listOf(
                                    "RSt", dot(ljuG.r)
                                )
                            ),
                            listOf(
                                listOf(
                                    R.string.IxSt, dot(ljuG.Ix)
                                ), listOf(
                                    R.string.IySt, dot(ljuG.Iy)
                                )
                            ),
                            listOf(
                                listOf(
                                    R.string.ixxSt, dot(ljuG.ixx)
                                ), listOf(
                                    R.string.iyxSt, dot(ljuG.iyx)
                                )
                            ),
                            listOf(
                                listOf(
                                    R.string.WxSt, dot(ljuG.Wx)
                                ), listOf(
                                    R.string.WySt, dot(ljuG.Wy)
                                )
                            ),
                            listOf(
                                listOf(
                                    "ItSt", dot(ljuG.It)
                                ), listOf(
                                    "WtSt", dot(ljuG.Wt)
                                )
                            )
                        )
                )
            )
        }
        // The adapter is notified after listItems is refilled so that the list redraws with the
        // new rows.
        myListAdapter?.notifyDataSetChanged()
        // All three field texts are saved, including the disabled editText1 in mode 0, together
        // with the mode, so that onStart restores the same screen. commit writes synchronously.
        val edit = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        edit.putString(
            selfID + "0",
            view!!.findViewById<EditText>(R.id.editText1).text.toString()
        )
        edit.putString(
            selfID + "1",
            view!!.findViewById<EditText>(R.id.editText2).text.toString()
        )
        edit.putString(
            selfID + "2",
            view!!.findViewById<EditText>(R.id.editText3).text.toString()
        )
        edit.putInt(selfID + "3", juOrfang)
        edit.commit()
    }

    override fun onPause() {
        super.onPause()
        // If the root view takes focus, a focused EditText loses it and runs its focus-loss
        // branch, which validates the input and saves it through getWork.
        view?.requestFocus()
    }

    /**
     * listItems holds the rows shown by myListAdapter and is rebuilt by every getWork call.
     */
    val listItems: MutableList<Map<String, Any>> =
        ArrayList()
    var myListAdapter: OutputAdapter? = null

    /**
     * oldValue holds the text that the most recently focused field had before it was cleared; a
     * single value serves all three fields because only one field holds focus at a time.
     */
    var oldValue = ""

    /**
     * setupUI walks the view tree recursively, giving every non-EditText a touch listener that
     * hides the keyboard and clears the current focus. The listener returns false, so the touch
     * still reaches the view's normal handling.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                if (activity!!.currentFocus != null) {
                    val imm = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                    // Clearing focus runs the focused EditText's focus-loss branch, so touching
                    // outside a field also validates it and recomputes.
                    activity!!.currentFocus.clearFocus()
                }
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Wraps a String in an Editable so that it can be assigned to EditText.text.
     */
    private fun toEditable(string: String): Editable {
        return Editable.Factory.getInstance().newEditable(string)
    }
}
