/*
 * Holds a Z-section's given values as constructor properties and derives g, wx1 and four
 * square-root values from them on every read, so changing a var changes the derived results at
 * once.
 */
package com.bj.section

import kotlin.math.sqrt

class ZSteel(
        var h: Double,
        var b: Double,
        var a: Double,
        var t: Double,
        var s: Double,
        var jiajiao: Double,
        var ix1: Double,
        var iy1: Double,
        var wy1: Double,
        var ix: Double,
        var wx1a: Double,
        var wx2: Double,
        var iy: Double,
        var wy1a: Double,
        var wy2: Double,
        var ix1y1: Double,
        var it: Double,
        var iw: Double,
        var k: Double,
        var ww1: Double,
        var ww2: Double
) {
    /**重量*/
    val g: Double
        get() = s / 10000 * 7850
    /**惯性半径*/
    val ixx1: Double
        get() = sqrt(ix1 / s)
    /**
     * Scales ix1 by 20 over h: with ix1 = 400 and h = 100 this gives 80.
     */
    val wx1: Double
        get() = 20 * ix1 / h
    val iyx1: Double
        get() = sqrt(iy1 / s)
    val ixx: Double
        get() = sqrt(ix / s)
    val iyx: Double
        get() = sqrt(iy / s)
}
