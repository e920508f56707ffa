/*
 * Turns the value passed in the "passData" extra, plus an editable length and unit price, into
 * weights and a price. It recalculates whenever an input field loses focus. Length and price are
 * restored from the "BJ" preferences in onCreate and written back by getWork each time it runs. A
 * focused field is emptied, and its previous text is kept in oldValue and shown as the hint. If
 * the field is left empty, that text is put back before getWork parses it.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_zhongliang.*

class ZhongliangActivity : AppCompatActivity() {
    val selfID = "zhongliang"
    // All three fields share this value, so the field losing focus must be handled before the next
    // field's focus gain overwrites it.
    var oldValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhongliang)
        title = "重量计算"
        val sp = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        editText2.text = toEditable(sp.getString(selfID + "0","3000")!!)
        editText3.text = sp.getString(selfID + "1","6000")?.let { toEditable(it) }
        for (editText in arrayOf(editText1,editText2,editText3)){
            editText.onFocusChangeListener = object : View.OnFocusChangeListener{
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus){
                        val focusEditText1 = v as EditText
                        oldValue = focusEditText1.text.toString()
                        focusEditText1.text = toEditable("")
                        focusEditText1.hint = oldValue
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(focusEditText1, 0)
                    } else {
                        if (editText.text.toString().toDoubleOrNull() == null){
                            editText.text = toEditable(oldValue)
                        }
                        getWork()
                    }

                }
            }
            editText.setOnEditorActionListener(object : TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    var isDown = false
                    if(actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        /*隐藏软键盘*/
                        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                        // Clearing focus runs the focus-loss branch, which restores an empty field
                        // and recalculates; returning true consumes the action.
                        v!!.clearFocus()
                        isDown = true
                    }
                    return isDown
                }
            })
        }
        val num = intent.getStringExtra("passData")
        editText1.text = toEditable(num)
    }

    override fun onStart() {
        super.onStart()
        // This runs before editText2 takes focus, because gaining focus empties that field and an
        // empty string cannot be parsed as a Double.
        getWork()
        // 设置自动弹出键盘
        editText2.requestFocus()
        // The keyboard request is posted 200 ms later rather than made at once, so it runs after
        // the window has been shown.
        editText2.postDelayed(object : Runnable {
            override fun run() {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText2, 0)
            }
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        // Moves focus off the field that onStart focused, so its focus listener puts its value
        // back before onStart parses it again on return.
        findViewById<View>(R.id.view).requestFocus()
    }

    // Example: field1 2, field2 3000 and field3 6000 give dan 3.0, danKg from 6.0, bar weights
    // from 12, 24 and 36, and price from 6000*2*3/1000 = 36, each passed through dot.
    fun getWork(){
        val rou = editText1.text.toString().toDouble()
        val dan = editText2.text.toString().toDouble()/1000
        val danKg = dot(rou * dan)
        val shuanA = dot(rou * 6)
        val shuanB = dot(rou * 12)
        val shuanC = dot(rou * 18)
        textView2.text = danKg
        textView5.text = "$shuanA kg[6m]"
        textView6.text = "$shuanB kg[12m]"
        textView7.text = "$shuanC kg[18m]"

        val price = dot(editText3.text.toString().toDouble() * rou * dan / 1000)
        textView3.text = "￥ $price"
        // Only length and price are saved, under the same keys onCreate reads; commit writes them
        // synchronously.
        val editor = getSharedPreferences("BJ",Context.MODE_PRIVATE).edit()
        editor.putString(selfID + "0",editText2.text.toString())
        editor.putString(selfID + "1",editText3.text.toString())
        editor.commit()
    }
    private fun toEditable(str: String) : Editable {
        return Editable.Factory.getInstance().newEditable(str)
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch not consumed by a child view drops focus, which triggers the recalculation path,
        // and then hides the keyboard.
        if (currentFocus != null){
            currentFocus.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return imm.hideSoftInputFromWindow(view.windowToken,0)
        }
        return super.onTouchEvent(event)
    }
}
