/*
 * Drives the home list under Robolectric. Each check builds MainActivity, taps rows through tap
 * and reads the Intent that each tap started. One check looks at the first and last rows. The
 * other launches the screen behind every enabled row and counts them.
 */
package com.bj.section

import android.content.Intent
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = home.findViewById<ListView>(R.id.mainList)

    /**
     * Returns the Intent that the tap started. The shadow hands out each started Intent only once,
     * so each call sees only its own tap.
     */
    private fun tap(position: Int): Intent {
        list.performItemClick(null, position, position.toLong())
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun aTapOnAModuleRowStartsThatModule() {
        assertEquals(RezhaGActivity::class.java.name, tap(0).component!!.className)
        assertEquals(ZuheJiaoActivity::class.java.name, tap(list.adapter.count - 1).component!!.className)
    }

    @Test
    fun everyModuleOpensFromTheHomeList() {
        // Disabled rows are skipped, so only enabled rows are tapped and counted.
        val opened = (0 until list.adapter.count).filter { list.adapter.isEnabled(it) }.map { position ->
            val intent = tap(position)
            // Each Intent builds and sets up its target screen, so a screen that fails to start
            // fails this test. Its title is read, but only the count is checked.
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get().title.toString()
        }
        // Fifteen enabled rows are expected on the home list.
        assertEquals(15, opened.size)
    }
}
