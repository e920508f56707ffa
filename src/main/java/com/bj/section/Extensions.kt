package com.bj.section

import android.support.v4.app.Fragment
import android.text.Editable
import android.view.View
import com.aigestudio.wheelpicker.WheelPicker

/**
 * The forms in which the screens call the functions of MyFun.kt and the free-version state of
 * MainActivity.kt.
 */
fun Double.dot(): String = dot(this)
fun Double.delZero(): String = delZero(this)
fun List<List<List<Any>>>.builtdAdapterData() = builtdAdapterData(this)
fun WheelPicker.setWheelPicker() = setWheelPicker(this)
fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
fun getIfBuy() = ifBuy
fun getMaxSize() = maxSize
fun getSpinnerArray() = spinnerArray

/** Support Fragment 28 has no requireView(). */
fun Fragment.requireView(): View = view!!
