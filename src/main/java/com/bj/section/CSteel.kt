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
    var S: Double,
    var x0: Double,
    var Ix: Double,
    var Iy: Double,
    var Iy1: Double,
    var e0: Double,
    var It: Double,
    var Iw: Double,
    var k: Double,
    var Ww1: Double,
    var Ww2: Double
) {
    val g: Double
        get() {
            return S / 10000 * 7850
        }

    val ixx: Double
        get() {
            return sqrt(Ix / S)
        }

    val iyx: Double
        get() {
            return sqrt(Iy / S)
        }

    val wx: Double
        get() {
            return 20 * Ix / h
        }

    val wymax: Double
        get() {
            return Iy / x0
        }

    /**
     * wymin divides Iy by b / 10 - x0, so for b = 50 and x0 = 1.5 the divisor is 3.5.
     */
    val wymin: Double
        get() {
            return Iy / (b / 10 - x0)
        }
}
