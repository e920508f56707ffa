/*
 * Shows a section calculator screen with six numeric fields, which are editText1 to editText6, and
 * a result list. onStart restores the field values from the "BJ" preferences, attaches focus,
 * editor-action and touch listeners, builds the list adapter and runs getWork once. Each time a
 * field loses focus, getWork runs again: it clamps the values, updates the picture and the label,
 * builds a FeiduichenH, refills listItems in place and saves the fields. The oldValue field is
 * shared between a field's focus gain and its later focus loss.
 */
package com.bj.section

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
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
import kotlinx.android.synthetic.main.fragment_feiduichen_h.view.*
import kotlinx.android.synthetic.main.tx_item.view.*

class FeiduichenHFragment : Fragment() {
    var myListAdapter: OutputAdapter? = null
    // Keep this single list instance, because the adapter holds it; getWork clears and refills it
    // rather than replacing it.
    val listItems: MutableList<Map<String, Any>> = mutableListOf()
    val selfID:String="feiduichenH"
    // Holds the text of the field that most recently gained focus, so it can be restored if the
    // user leaves that field with bad input.
    var oldValue=""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feiduichen_h, container, false)
    }
    override fun onStart() {
        super.onStart()

        // The keys selfID+"0" to selfID+"5" map in order to editText1 to editText6; the defaults
        // 400, 300, 200, 8, 14 and 12 apply only when nothing has been saved yet.
        val prefs: SharedPreferences = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        view.editText1.text = prefs.getString(selfID + "0", "400")!!.toEditable()
        view.editText2.text = prefs.getString(selfID + "1", "300")!!.toEditable()
        view.editText3.text = prefs.getString(selfID + "2", "200")?.toEditable()
        view.editText4.text = prefs.getString(selfID + "3", "8")?.toEditable()
        view.editText5.text = prefs.getString(selfID + "4", "14")?.toEditable()
        view.editText6.text = prefs.getString(selfID + "5", "12")?.toEditable()


        arrayListOf(view.editText1,view.editText2,view.editText3,view.editText4,view.editText5,view.editText6).forEach {
            it.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // On focus gain the field is emptied and its old text becomes the hint, so
                        // "300" shows grey and typing starts from blank.
                        val editText=v as EditText
                        oldValue=editText.text.toString()
                        editText.text="".toEditable()
                        editText.hint=oldValue
                        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(editText, 0)
                    }else{
                        if(it.text.toString().toDoubleOrNull() == null){
                            it.text=oldValue.toEditable()
                        }
                        getWork()
                    }
                }
            // Done, Send or an Enter key-down hides the keyboard and clears focus, which fires the
            // focus-loss path above; returning true consumes the event.
            it.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                    v.clearFocus()
                    true
                } else {
                    false
                }
            })
            // Walks every view under parentView so that touching outside a field also ends
            // editing.
            setupUI(view.parentView)
        }

        // A row whose name ends in '>' opens a detail screen with the row's data text: unit "kg/m"
        // opens ZhongliangActivity and any other unit opens Lambda. Other rows are only marked
        // selected. The parameter view here is the row, not the fragment's view.
        view.outputList.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (view.name.text != "" && view.name.text.last()=='>') {
                val intent: Intent
                if(view.unit.text=="kg/m"){
                    intent = Intent(activity, ZhongliangActivity::class.java)
                }else{
                    intent = Intent(activity, Lambda::class.java)
                }
                intent.putExtra("passData", view.data.text)
                startActivity(intent)
            }else{
                view.isSelected=true;
            }
        })

        // The keys "image", "data", "unit" and "name" bind positionally to the four tx_item view
        // ids.
        myListAdapter = OutputAdapter(
            activity!!,
            listItems,
            R.layout.tx_item,
            arrayOf("image", "data", "unit", "name"),
            intArrayOf(R.id.image, R.id.data, R.id.unit, R.id.name)
        )
        view.outputList.adapter = myListAdapter
        getWork()

    }
    fun getWork(){
        // These parses assume every field holds a number; the focus handler is what guarantees
        // that.
        var h= view.editText1.text.toString().toDouble()
        var b1= view.editText2.text.toString().toDouble()
        var b2 = view.editText3.text.toString().toDouble()
        val tw = view.editText4.text.toString().toDouble()
        val t1 = view.editText5.text.toString().toDouble()
        val t2 = view.editText6.text.toString().toDouble()
        val t1AndT2 = t1 + t2
        // Raise the total height to at least t1 + t2 so the two flange thicknesses never exceed
        // it; e.g. t1=14, t2=12 with 20 entered becomes 26.
        if (h < t1AndT2)
        {
            h = t1AndT2
            view.editText1.text = delZero(h).toEditable()
        }

        // Each flange width is kept at least the web thickness tw; e.g. b1=5 with tw=8 becomes 8.
        if (b1 < tw) {
            b1 = tw
            view.editText2.text = delZero(b1).toEditable()
        }

        if (b2 < tw) {
            b2 = tw
            view.editText3.text = delZero(b2).toEditable()
        }

        // The drawing depends on which width is larger: equal widths, b1 larger, or b2 larger.
        if (b1 == b2) {
            view.imageView.setImageResource(R.drawable.hanjie_h_bd)
        } else if (b1 > b2) {
            view.imageView.setImageResource(R.drawable.hanjie_h_bs)
        } else {
            view.imageView.setImageResource(R.drawable.hanjie_h_bx)
        }

        // b2 and t2 appear in parentheses only when they differ from b1 and t1, so with the
        // defaults both bracketed parts are shown.
        val b2si = if (b1 == b2) "" else "(" + delZero(b2) + ")"
        val t2si = if (t1 == t2) "" else "(" + delZero(t2) + ")"

        view.textView.text="H "+delZero(h)+"x"+delZero(b1)+b2si+"x"+delZero(tw)+"x"+delZero(t1)+t2si;

        val section = FeiduichenH(h,b1,b2,tw,t1,t2)
        // Each inner group becomes a block of rows for builtdAdapterData. Labels are string
        // resource ids, except the two Wxt and Wxb entries, which are passed as literal strings.
        val display = listOf(
            listOf(
                listOf(R.string.ASt, dot(section.a)),
                listOf(R.string.gSt, dot(section.g)),
                listOf(R.string.A1St, dot(section.a1))
            ),
            listOf(
                listOf(R.string.IxSt, dot(section.ix)),
                listOf(R.string.IySt, dot(section.iy))
            ),
            listOf(
                listOf(R.string.ixxSt, dot(section.ixx)),
                listOf(R.string.iyxSt, dot(section.iyx))
            ),
            listOf(
                listOf("WxtSt", dot(section.wxt)),
                listOf("WxbSt", dot(section.wxb)),
                listOf(R.string.WySt, dot(section.wy))
            )
        )

        listItems.clear()
        listItems.addAll(builtdAdapterData(display))
        myListAdapter?.notifyDataSetChanged()

        // The saved text is the clamped text, so a height of 20 is stored as 26 and restored that
        // way. commit writes synchronously.
        val shared: SharedPreferences = activity!!.getSharedPreferences("BJ", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = shared.edit()
        editor.putString(selfID + "0", view.editText1.text.toString())
        editor.putString(selfID + "1", view.editText2.text.toString())
        editor.putString(selfID + "2", view.editText3.text.toString())
        editor.putString(selfID + "3", view.editText4.text.toString())
        editor.putString(selfID + "4", view.editText5.text.toString())
        editor.putString(selfID + "5", view.editText6.text.toString())
        editor.commit()
    }
    override fun onPause() {
        super.onPause();
        // Asks the root view to take focus; when it does, an edited field loses focus and its
        // handler recalculates and saves.
        view?.requestFocus()
    }
    @SuppressLint("ClickableViewAccessibility")
    fun setupUI(view: View) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Touching any non-EditText hides the keyboard and clears focus, which runs the
            // focus-loss recalculation. Returning false lets the touch continue to the view's
            // normal handling.
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if(activity!!.currentFocus!=null) {
                        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(activity!!.currentFocus.windowToken, 0)
                        activity!!.currentFocus.clearFocus()
                    }
                    return false
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recurses into each child so nested containers get the same listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    // Wraps a String in a new Editable, the type EditText.text accepts here.
    private fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
}
