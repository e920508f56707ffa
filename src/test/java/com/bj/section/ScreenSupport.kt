package com.bj.section

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Launches a screen as the app does and lets its pending fragment work run. */
fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get().also { idle() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** A user's tap on the wheel's item at this position. */
fun WheelPicker.pick(position: Int) {
    (getChildAt(0) as ListView).performItemClick(null, position, position.toLong())
    idle()
}

/** The result rows of a screen's list as "name=data unit", separators left out. */
fun View.rows(): List<String> {
    val adapter = findViewById<ListView>(R.id.outputList).adapter
    return (0 until adapter.count).filter { adapter.isEnabled(it) }.map {
        val row = adapter.getItem(it) as Map<*, *>
        "${row["name"]}=${row["data"]} ${row["unit"]}"
    }
}

fun Activity.rows() = window.decorView.rows()

/** The result rows as the list lays them out on screen, in the form of rows(). */
fun Activity.shownRows(): List<String> {
    val list = findViewById<ListView>(R.id.outputList)
    return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.name) != null }.map {
        "${it.findViewById<TextView>(R.id.name).text}=${it.findViewById<TextView>(R.id.data).text} ${it.findViewById<TextView>(R.id.unit).text}"
    }
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Opens a two-tab screen, bought, on its paid tab. */
fun <T : Activity> paid(screen: Class<T>): T {
    ifBuy = true
    return open(screen).apply { shadowOf(this).clickMenuItem(R.id.itemB); idle() }
}

/** A user's touch on a field; Robolectric keeps the activity's current focus apart from the views'. */
fun Activity.focus(id: Int): EditText =
    findViewById<EditText>(id).apply { requestFocus(); shadowOf(this@focus).setCurrentFocus(this) }

/** A user's typing into a field, then Done. */
fun Activity.type(id: Int, value: String) {
    focus(id).run { setText(value); onEditorAction(EditorInfo.IME_ACTION_DONE) }
    idle()
}
