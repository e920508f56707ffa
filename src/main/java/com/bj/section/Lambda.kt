/*
 * Shows ratios built from a base value i and a second value l0, both held in two edit fields, and
 * remembers l0 between runs in the shared preferences file "BJ" under the key "lambda0". onCreate
 * restores l0, gives both fields the same focus and keyboard behaviour, and fills i from the
 * "passData" intent extra. onStart computes the first results and focuses the l0 field with the
 * keyboard shown. From then on getWork runs whenever either field loses focus: it recomputes every
 * output and saves l0 again.
 */
package com.bj.section

import android.annotation.SuppressLint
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

class Lambda : AppCompatActivity() {

    /**
     * Shared by the focus listeners of both fields: it holds the text of whichever field most
     * recently gained focus, so restoring an empty field only works because just one field is
     * focused at a time.
     */
    var oldValue = ""
    val selfID = "lambda"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lambda)
        title = "长细比计算"
        val sp = getSharedPreferences("BJ", Context.MODE_PRIVATE)

        // The saved value falls back to "3000" on first run; it is set before any listener is
        // attached, so no focus handling runs here.
        findViewById<EditText>(R.id.editText2).setText(sp.getString(selfID + "0", "3000").toEditable())

        val  editTextList = arrayListOf(
            findViewById<EditText>(R.id.editText1),
            findViewById<EditText>(R.id.editText2)
        )
        for (editText in editTextList) {
            // On focus the field is cleared and the previous value shown as hint; an empty field gets it back
            editText.onFocusChangeListener = object:View.OnFocusChangeListener{
                override fun onFocusChange(view: View?, b: Boolean) {
                    if(b){
                        val editText = view as EditText
                        oldValue = editText.text.toString()
                        editText.text = "".toEditable()
                        editText.hint = oldValue
                        val manager =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        manager.showSoftInput(editText,0)
                    }else{
                        // In this branch editText is the loop variable captured by this listener,
                        // which is the same view that just lost focus.
                        if(editText.text.toString().toDoubleOrNull() == null){
                            editText.text = oldValue.toEditable()
                        }
                        // Runs on every loss of focus, even when the text is unchanged, so the
                        // outputs and the saved l0 always match the fields.
                        getWork()
                    }
                }
            }
            // Confirming the input hides the keyboard and leaves the field
            editText.setOnEditorActionListener{ view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.keyCode
                    && KeyEvent.ACTION_DOWN == event.action
                ) {
                    val  manager =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(this.currentFocus!!.windowToken,0)
                    // Clearing focus fires the focus listener's else branch, which restores an
                    // empty field and calls getWork.
                    view.clearFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        val passData = intent.getStringExtra("passData")
        // Example: a passData of "2.5" becomes 25.0 before dot() is applied.
        findViewById<EditText>(R.id.editText1).text = dot(passData.toDouble() *  10).toEditable()
    }

    override fun onStart() {
        super.onStart()

        // Both fields were filled in onCreate, so the first results appear before the user edits
        // anything.
        getWork()
        findViewById<EditText>(R.id.editText2).requestFocus()
        // The keyboard request waits 200 ms after requestFocus instead of being made directly
        // inside onStart.
        findViewById<EditText>(R.id.editText2).postDelayed(object : Runnable {
            override fun run() {
                val  manager =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.showSoftInput(findViewById(R.id.editText2),0)
            }
        },200)
    }

    override fun onPause() {
        super.onPause()
        // Moves focus off the field that onStart focused, so its focus listener puts its value
        // back before onStart parses it again on return.
        findViewById<View>(R.id.view).requestFocus()
    }

    /**
     * Reads i from editText1 and l0 from editText2. It writes l0/i and the ratios of 1000, 3000 and
     * 6000 to i, labelled 1.0m, 3.0m and 6.0m. Example: i = 25 and l0 = 3000 give 120, 40, 120 and
     * 240 before dot().
     */
    fun getWork(){
        val i = findViewById<EditText>(R.id.editText1).text.toString().toDouble()
        val l0 = findViewById<EditText>(R.id.editText2).text.toString().toDouble()

        val a10 = dot(1000 / i)
        val a30 = dot(3000 / i)
        val a60 = dot(6000 / i)
        findViewById<TextView>(R.id.textView2).text = dot(l0 / i)

        findViewById<TextView>(R.id.textView5).text = "$a10 [1.0m]"
        findViewById<TextView>(R.id.textView6).text = "$a30 [3.0m]"
        findViewById<TextView>(R.id.textView7).text = "$a60 [6.0m]"

        val editor  = getSharedPreferences("BJ", Context.MODE_PRIVATE).edit()
        editor.putString(selfID + "0",findViewById<EditText>(R.id.editText2).text.toString())
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit()
    }

    fun String.toEditable() : Editable {
        return  Editable.Factory.getInstance().newEditable(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touching outside the fields clears the focus and hides the keyboard
        if(this.currentFocus != null){
            currentFocus!!.clearFocus()
            val  manager =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Clearing focus first makes the field's listener run getWork; the touch is reported
            // as handled only if the keyboard was actually hidden.
            return manager.hideSoftInputFromWindow(findViewById<View>(R.id.view).windowToken,0)
        }
        return super.onTouchEvent(event)
    }

}
