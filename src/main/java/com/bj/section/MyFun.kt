/*
 * Holds stateless helpers shared by the section screens: two dialogs about free-version limits, a
 * two-item menu toggle, a wheel picker style, two number formatters and the list-row builder.
 * builtdAdapterData turns grouped [key, value] rows into maps keyed "image", "data", "unit" and
 * "name", and puts a separator map between groups that MyListAdapter recognises by its "name".
 */
package com.bj.section

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

import com.aigestudio.wheelpicker.WheelPicker
import kotlin.math.abs

/**
 * 自定义函数
 */
fun freeNote1(context: Context, size : String) {
    (android.app.AlertDialog.Builder(context)).apply {
        // Builds and shows the dialog at once; size appears in the message as the largest model
        // the free version can query, and the null listener leaves the button with only the
        // default dismiss.
        setIcon(R.drawable.alerticon)
        setTitle("抱歉！")
        setMessage("        免费版该模块可查询的最大型号为${size}。\n        若要查询全部型钢请至首页菜单购买正式版。")
        setPositiveButton("确定",null)    }.show()
}
fun freeNote2(context: Context, modleSt : String) {
    (android.app.AlertDialog.Builder(context)).apply {
        // Same dialog as freeNote1, but naming a whole query feature, modleSt, that the free
        // version lacks.
        setIcon(R.drawable.alerticon)
        setTitle("抱歉！")
        setMessage("        免费版不提供${modleSt}查询功能。\n        若要查询全部型钢请至首页菜单购买正式版。")
        setPositiveButton("确定",null)    }.show()
}
fun itemState(items: List<MenuItem>, itemSelectedID : Int){
    // Treats items as a two-entry toggle: itemSelectedID must be 0 or 1 and items must hold index
    // 1, else get throws. With 0, item 0 is greyed and disabled and item 1 turns blue and enabled;
    // with 1 the roles swap.
    val item1 = items.get(itemSelectedID)
    val item2 = items.get(1 - itemSelectedID)
    // Rebuilding the title from toString drops any earlier span, so the new colour covers the
    // whole title.
    val ss1 = SpannableString(item1.title.toString())
    ss1.setSpan(ForegroundColorSpan(Color.GRAY),0,ss1.length,0)
    item1.setTitle(ss1)
    item1.setEnabled(false)
    val ss2 = SpannableString(item2.title.toString())
    ss2.setSpan(ForegroundColorSpan(Color.BLUE),0,ss2.length,0)
    item2.setTitle(ss2)
    item2.setEnabled(true)
}
fun setWheelPicker(it: WheelPicker) {
    // Sets only appearance, not data or listeners, so every picker passed here looks the same.
    it.apply {
        visibleItemCount = 7 //显示的条目数
        setIndicator(true) //设置下划线
        setIndicatorSize(2) //设置下划线宽度
        setIndicatorColor(Color.LTGRAY)
        setSelectedItemTextColor(Color.BLACK)
        isCurved = true
        isAtmospheric = true //背景是否有半透明的云层
    }
}
fun delZero(number : Double) : String {
    var result = number.toString()
    // Trimming runs only when a dot follows the first character. Double.toString gives "2.5" for
    // 2.50 and "3.0" for 3.0; the first regex strips trailing zeros ("3.0" to "3.") and the second
    // strips a dot left at the end ("3." to "3").
    if (result.indexOf(".", 0) > 0) {
        result = result.replace(Regex("0+?$"), "");
        result = result.replace(Regex("[.]$"), "");
    }
    return result
}
fun builtdAdapterData(putinData: List<List<List<Any>>>
): List<MutableMap<String, Any>> {
    // Maps each row key, either a string resource id or a plain String, to [drawable id, unit
    // text, label].
    val dataSourceNative = mapOf<Any, List<Any>>(
        R.string.ASt to listOf(R.drawable.a, "cm\u00B2", "截面面积"),
        R.string.gSt to listOf(R.drawable.g, "kg/m", "理论重量  >"),
        R.string.A1St to listOf(R.drawable.a1, "m\u00B2/m", "外表面积"),
        "AsSt" to listOf(R.drawable.ass, "m\u00B2/m", "外表面积"),
        R.string.IxSt to listOf(R.drawable.ix, "cm\u2074", "惯性矩"),
        "ISt" to listOf(R.drawable.i, "cm\u2074", "惯性矩"),
        "Ix'St" to listOf(R.drawable.ix, "cm\u2074", "x - x 轴"),
        "Ix1St" to listOf(R.drawable.ix1, "cm\u2074", ""),
        "Ix1'St" to listOf(R.drawable.ix1, "cm\u2074", "x\u2081 - x\u2081 轴"),
        "Ix0St" to listOf(R.drawable.ix0, "cm\u2074", ""),
        R.string.IySt to listOf(R.drawable.iy, "cm\u2074", ""),
        "Iy'St" to listOf(R.drawable.iy, "cm\u2074", "y - y 轴"),
        "Iy0St" to listOf(R.drawable.iy0, "cm\u2074", ""),
        "Iy1St" to listOf(R.drawable.iy1, "cm\u2074", ""),
        "Iy1'St" to listOf(R.drawable.iy1, "cm\u2074", "y\u2081 - y\u2081 轴"),
        "Ix1y1St" to listOf(R.drawable.ix1y1, "cm\u2074", "惯性积"),
        "IuSt" to listOf(R.drawable.iu, "cm\u2074", ""),
        "ItSt" to listOf(R.drawable.it, "cm\u2074", "扭转惯性矩"),
        "IwSt" to listOf(R.drawable.iomega, "cm\u2076", "扇性惯性矩"),
        "kSt" to listOf(R.drawable.k, "x10\u00B2/cm", "弯扭特性系数"),
        R.string.ixxSt to listOf(R.drawable.ixx, "cm", "惯性半径  >"),
        "i'St" to listOf(R.drawable.ik, "cm", "惯性半径  >"),
        "ixx'St" to listOf(R.drawable.ixx, "cm", ">"),
        "ix0xSt" to listOf(R.drawable.ixx0, "cm", ">"),
        "ixx1St" to listOf(R.drawable.ixx1, "cm", ">"),
        R.string.iyxSt to listOf(R.drawable.iyx, "cm", ">"),
        "iy0xSt" to listOf(R.drawable.iyx0, "cm", ">"),
        "iyx1St" to listOf(R.drawable.iyx1, "cm", ">"),
        "iuxSt" to listOf(R.drawable.iux, "cm", ">"),
        R.string.WxSt to listOf(R.drawable.wx, "cm\u00B3", "截面模数"),
        "Wx'St" to listOf(R.drawable.wx, "cm\u00B3", ""),
        "Wx0St" to listOf(R.drawable.wx0, "cm\u00B3", ""),
        "Wx1St" to listOf(R.drawable.wx1, "cm\u00B3", ""),
        "Wx1dSt" to listOf(R.drawable.wx1d, "cm\u00B3", ""),
        "Wx2dSt" to listOf(R.drawable.wx2d, "cm\u00B3", ""),
        "WxmaxSt" to listOf(R.drawable.wxmax, "cm\u00B3", ""),
        "WxminSt" to listOf(R.drawable.wxmin, "cm\u00B3", ""),
        "WymaxSt" to listOf(R.drawable.wymax, "cm\u00B3", ""),
        "WyminSt" to listOf(R.drawable.wymin, "cm\u00B3", ""),
        R.string.WySt to listOf(R.drawable.wy, "cm\u00B3", ""),
        "Wy'St" to listOf(R.drawable.wy, "cm\u00B3", "y - y 轴"),
        "Wy1St" to listOf(R.drawable.wy1, "cm\u00B3", ""),
        "Wy1dSt" to listOf(R.drawable.wy1d, "cm\u00B3", ""),
        "Wy2dSt" to listOf(R.drawable.wy2d, "cm\u00B3", ""),
        "WuSt" to listOf(R.drawable.wu, "cm\u00B3", ""),
        "WtSt" to listOf(R.drawable.wt, "cm\u00B3", "扭转模数"),
        "Wx0St" to listOf(R.drawable.wx0, "cm\u00B3", ""),
        "Wy0St" to listOf(R.drawable.wy0, "cm\u00B3", ""),
        "WxtSt" to listOf(R.drawable.wxt, "cm\u00B3", "截面模数"),
        "WxbSt" to listOf(R.drawable.wxb, "cm\u00B3", ""),
        "Ww1St" to listOf(R.drawable.womega1, "cm\u2074", "扇性截面模数"),
        "Ww2St" to listOf(R.drawable.womega2, "cm\u2074", "扇性截面模数"),
        "tga" to listOf(R.drawable.tgalpha, "", "夹角正切值"),
        "ZSt" to listOf(R.drawable.z, "cm\u00B3", "弹性模数"),
        "SSt" to listOf(R.drawable.s, "cm\u00B3", "塑性模数"),
        "JSt" to listOf(R.drawable.j, "cm\u2074", "扭转惯量"),
        "CSt" to listOf(R.drawable.c, "cm\u00B3", "扭转模数"),
        "dSt" to listOf(R.drawable.d, "cm", ""),
        "z0St" to listOf(R.drawable.z0, "cm", "重心距"),
        "e0St" to listOf(R.drawable.e0, "cm", "弯心距"),
        "seitaSt" to listOf(R.drawable.seita, "\u00BA", ""),
        "mSt" to listOf(R.drawable.m, "cm", ""),
        "RSt" to listOf(R.drawable.r, "mm", "外圆弧半径")
    )
    val data: MutableList<MutableMap<String, Any>> = ArrayList()
    for (it in putinData.indices) {
        for (it2 in putinData[it].indices) {
            // Each inner list of putinData is a group, and each row holds the table key at 0 and
            // the value at 1. A key missing from the table makes the !! below throw
            // NullPointerException.
            val nativeDataSource = dataSourceNative[putinData[it][it2][0]]
            val map: MutableMap<String, Any> = mutableMapOf(
                "image" to nativeDataSource!![0] as Int,
                "data" to putinData[it][it2][1].toString(),
                "unit" to nativeDataSource[1].toString(),
                "name" to nativeDataSource[2].toString()
            )
            data.add(map)
        }
        // A separator follows every group but the last, so groups of 3 and 2 rows give 3 + 1 + 2 =
        // 6 maps, and empty putinData gives an empty list.
        if (it != putinData.size - 1) {
            data.add(
                mutableMapOf(
                    "image" to R.drawable.wx,
                    "unit" to "空",
                    "name" to R.string.group_line,
                    "data" to "空"
                )
            )
        }
    }
    return data
}
fun dot(data : Double):String {
    return when{
        // Decimals depend on magnitude: 0.5 gives "0.500", 12.3 gives "12.30", 250.0 gives "250.0"
        // and 1500.0 gives "1500". String.format uses the default locale, so the decimal separator
        // follows the device.
        data == 0.0 -> "0"
        abs(data)<1 -> String.format("%.3f", data)
        abs(data)<100 -> String.format("%.2f",data)
        abs(data)<1000 -> String.format("%.1f", data)
        else -> String.format("%.0f", data)
        }
    }
