/*
 * Computes closed-form section properties for an equal-leg L-shaped profile with leg b, thickness
 * d and root radius r. The centroid offset Z0 and the inertias Ix0 and Iy0 are inputs. Area a
 * drives the weight and every radius of gyration, and ix drives ix1 and wx.
 */
package com.bj.section

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Weight g is a divided by 10e3 (10,000) and then multiplied by 7850. For a = 10 this gives 10 /
 * 10000 × 7850 = 7.85.
 */
open class RezhaDJ internal constructor(var b: Double, var d: Double, var r: Double, var Z0: Double, var Ix0: Double, var Iy0: Double) {
    val Ca = 0.21460183660255172
    val Cx = 0.22336793888
    val CIx1 = 0.01825229575
    val CIx = 0.00754511564

    //////////////////////////////////////截面面积//////////////////////////////////////
    open val a: Double
        get() = (b.pow(2) - (b - d).pow(2) -
                2 * (Ca * d.div(3).pow(2)) +
                Ca * r.pow(2)) / 100

    //////////////////////////////////////重量//////////////////////////////////////
    open val g: Double
        get() = a / 10e3 * 7850

    //////////////////////////////////////外表面积(m2/m)//////////////////////////////////////
    val a1: Double
        get() = (b * 2 + (b - d) * 2 + 2 * d - 4 * d / 3
                + PI * d / 3
                - 2 * r + PI * r / 2) *
                1000 / 1e6

    //////////////////////////////////////截面惯性矩(cm4)//////////////////////////////////////
    open val ix: Double
        get() {
            // Same build as the unequal case: legs about the centroid at Z0·10, minus the toes,
            // plus the fillet, divided by 1e4.
            val leg1 = d * b.pow(3) / 12 + d * b * (b / 2 - Z0 * 10).pow(2)
            val leg2 = (b - d) * d.pow(3) / 12 + (b - d) * d * (Z0 * 10 - d / 2).pow(2)
            val toe1 = CIx1 * (d / 3).pow(4) +
                    Ca * (d / 3).pow(2) * (Z0 * 10 - d).pow(2)
            val toe2 = CIx1 * (d / 3).pow(4) +
                    Ca * (d / 3).pow(2) * (b - Z0 * 10 - Cx * 2 * (d / 3)).pow(2)
            val fillet = CIx * r.pow(4) +
                    Ca * r.pow(2) * (Z0 * 10 - d - Cx * r).pow(2)
            return (leg1 + leg2 - (toe1 + toe2) + fillet) / 1e4
        }

    //////////////////////////////////////x1轴惯性矩(cm4)//////////////////////////////////////
    val ix1: Double
        get() = ix + a * Z0.pow(2)

    val ixx: Double
        get() = sqrt(ix / a)

    val ix0x: Double
        get() = sqrt(Ix0 / a)

    val iy0x: Double
        get() = sqrt(Iy0 / a)

    val wx: Double
        get() = ix / (b / 10 - Z0)

    /**
     * Uses b/√2 as the distance to the extreme fibre and multiplies by 10, because b is in the
     * smaller unit.
     */
    val wx0: Double
        get() = (b / sqrt(2.0)).let {10 * Ix0 / it}

    /**
     * Z0·√2 is the centroid's distance from the corner along the diagonal, when the centroid sits
     * at (Z0, Z0).
     */
    val wy0: Double
        get() = Iy0 / (Z0 * sqrt(2.0))
}
