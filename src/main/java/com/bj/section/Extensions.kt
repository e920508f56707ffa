package com.bj.section

import android.support.v4.app.Fragment
import android.view.View

/**
 * The form in which the screens read the free-version state of MainActivity.kt.
 */
fun getIfBuy() = ifBuy
fun getMaxSize() = maxSize

/** Support Fragment 28 has no requireView(). */
fun Fragment.requireView(): View = view!!
