package com.bj.section

import android.widget.ListView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start command: launches the home screen under Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== ${home.title}")
        val rows = home.findViewById<ListView>(R.id.mainList).adapter
        for (position in 0 until rows.count) {
            val row = rows.getItem(position) as Map<*, *>
            println(if (rows.isEnabled(position)) "${row["detail"]}  ${row["name"]}" else "----")
        }
    }
}
