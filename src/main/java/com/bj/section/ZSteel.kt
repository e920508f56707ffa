/*
 * Holds a Z-section's given values as constructor properties and derives G, Wx1 and four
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
        var S: Double,
        var jiajiao: Double,
        var Ix1: Double,
        var Iy1: Double,
        var Wy1: Double,
        var Ix: Double,
        var Wx1a: Double,
        var Wx2: Double,
        var Iy: Double,
        var Wy1a: Double,
        var Wy2: Double,
        var Ix1y1: Double,
        var It: Double,
        var Iw: Double,
        var k: Double,
        var Ww1: Double,
        var Ww2: Double
) {
    /**重量*/
    val G: Double
        get() = S / 10000 * 7850
    /**惯性半径*/
    val Ixx1: Double
        get() = sqrt(Ix1 / S)
    /**
     * Scales Ix1 by 20 over h: with Ix1 = 400 and h = 100 this gives 80.
     */
    val Wx1: Double
        get() = 20 * Ix1 / h
    val Iyx1: Double
        get() = sqrt(Iy1 / S)
    val Ixx: Double
        get() = sqrt(Ix / S)
    val Iyx: Double
        get() = sqrt(Iy / S)
}
