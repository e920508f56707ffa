/*
 * Holds one C-section's dimensions and properties, and computes its weight per length, radii of
 * gyration and section moduli from them each time they are read.
 */
package com.bj.section

import kotlin.math.sqrt

class CSteel(
    var h: Double,
    var b: Double,
    var a: Double,
    var t: Double,
    var s: Double,
    var x0: Double,
    var ix: Double,
    var iy: Double,
    var iy1: Double,
    var e0: Double,
    var it: Double,
    var iw: Double,
    var k: Double,
    var ww1: Double,
    var ww2: Double
) {
    val g: Double
        get() {
            return s / 10000 * 7850
        }

    val ixx: Double
        get() {
            return sqrt(ix / s)
        }

    val iyx: Double
        get() {
            return sqrt(iy / s)
        }

    val wx: Double
        get() {
            return 20 * ix / h
        }

    val wymax: Double
        get() {
            return iy / x0
        }

    /**
     * wymin divides iy by b / 10 - x0, so for b = 50 and x0 = 1.5 the divisor is 3.5.
     */
    val wymin: Double
        get() {
            return iy / (b / 10 - x0)
        }
}
