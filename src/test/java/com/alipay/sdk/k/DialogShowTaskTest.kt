/*
 * Checks on a freshly set-up Activity that a first a() call leaves a showing dialog in c and a
 * second call keeps that same dialog. It also checks that the dialog still shows after 14 seconds
 * of main-looper time but is closed after 15.
 */
package com.alipay.sdk.k

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogShowTaskTest {
    @Test
    fun theWaitDialogShowsOnceIsReusedAndClosesAfterFifteenSeconds() {
        val owner = a(Robolectric.buildActivity(Activity::class.java).setup().get())
        owner.a()
        val dialog = owner.c
        assertTrue(dialog.isShowing)
        owner.a()
        assertSame(dialog, owner.c)
        // Moves the paused main looper's clock so that delayed posts run without real waiting.
        // Splitting the wait into 14 s and then 1 s pins the close to the fifteenth second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
    }
}
