package com.bj.section

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sqrt

/**直径：D, 壁厚：t*/
class WeldedTube(
        var D: Double,
        var t: Double) {
    /**面积*/
    val a: Double
        get() = ((D / 2).pow(2) - (D / 2 - t).pow(2)) * PI / 100
    /**重量*/
    val g: Double
        get() = a / 10000 * 7850
    /**截面抗弯模量*/
    val z: Double
        get() = 2 * i * 10 / D
    /**塑性模量*/
    val s: Double
        get() = (D.pow(3) - (D - 2 * t).pow(3)) / 6 / 1000
    /**截面惯性矩*/
    val i: Double
        get() = (D.pow(4) * PI / 64 - (D - 2 * t).pow(4) * PI / 64) / 10000
    /**扭转常数*/
    val j: Double
        get() = 2 * i
    /**截面惯性半径*/
    val ixx: Double
        get() = sqrt(i / a)
    /**表面积*/
    val `as`: Double
        get() = D * PI * 1000 / 1000000
    /**扭转模量*/
    val c: Double
        get() = 2 * z
}
