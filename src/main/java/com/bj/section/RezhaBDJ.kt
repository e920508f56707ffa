/*
 * Computes section properties of an L-shaped profile with legs B and xb, thickness d and root
 * radius r, using closed-form getters. The centroid offsets X0 and Y0, the tangent tga and the
 * inertia iu are inputs, not derived values. Area a feeds the weight, the radii of gyration and
 * the parallel-axis terms. Since every property is a getter, changing any var changes every result
 * on the next read.
 */
package com.bj.section

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Leg sizes are in a unit ten times smaller than X0 and Y0, which is why the centroid offsets are
 * multiplied by 10 and B and xb are divided by 10.
 */
open class RezhaBDJ internal constructor(var B: Double, var xb: Double, var d: Double, var r: Double, var tga: Double, var X0: Double, var Y0: Double, var iu: Double) {
    val Ca = 0.21460183660255172
    val Cx = 0.22336793888
    val CIx1 = 0.01825229575
    val CIx = 0.00754511564

    //////////////////////////////////////截面面积//////////////////////////////////////
    open val a: Double get() = (B * xb -
            (B-d) * (xb-d) -
            2 * (Ca * d.div(3).pow(2))+
            Ca * r.pow(2)) / 100

    //////////////////////////////////////重量//////////////////////////////////////
    open val g get() = a / 10e3 * 7850

    //////////////////////////////////////外表面积(m2/m)//////////////////////////////////////
    val a1: Double get() = (B + xb + (B - d) + (xb - d) + 2 * d - 4 * d / 3
            + PI * d / 3
            - 2 * r + PI * r / 2) *
            1000 / 1e6

    //////////////////////////////////////截面惯性矩(cm4)//////////////////////////////////////
    open val ix: Double get() {
        // The two legs add their own inertia plus a parallel-axis term about the centroid at
        // Y0·10. The two trimmed toes are then subtracted and the root fillet is added, and the
        // total is divided by 1e4.
        val leg1 = d * B.pow(3) / 12 + d * B * (B / 2 - Y0 * 10).pow(2)
        val leg2 = (xb - d) * d.pow(3) / 12 + (xb - d) * d * (Y0 * 10 - d / 2).pow(2)
        val toe1 = CIx1 * (d / 3).pow(4) +
                Ca * (d / 3).pow(2) * (Y0 * 10 - d).pow(2)
        val toe2 = CIx1 * (d / 3).pow(4) +
                Ca * (d / 3).pow(2) * (B - Y0 * 10 - Cx * 2 * (d / 3)).pow(2)
        val fillet = CIx * r.pow(4) +
                Ca * r.pow(2) *
                (Y0 * 10 - d - Cx * r).pow(2)
        return (leg1 + leg2 - (toe1 + toe2) + fillet) / 1e4
    }

    //////////////////////////////////////x1轴惯性矩(cm4)//////////////////////////////////////
    val ix1: Double
        get() = ix + a * Y0.pow(2)

    //////////////////////////////////////惯性矩(cm4)//////////////////////////////////////
    open val iy: Double get() {
        val leg1 = d * xb.pow(3) / 12 + d * xb * (xb / 2 - X0 * 10).pow(2)
        val leg2 = (B - d) * d.pow(3) / 12 + (B - d) * d * (X0 * 10 - d / 2).pow(2)
        val toe1 = CIx1 * (d / 3).pow(4) +
                Ca * (d / 3).pow(2) * (X0 * 10 - d).pow(2)
        val toe2 = CIx1 * (d / 3).pow(4) +
                Ca * (d / 3).pow(2) * (xb - X0 * 10 - Cx * 2 * (d / 3)).pow(2)
        val fillet = CIx * r.pow(4) +
                Ca * r.pow(2) *
                (X0 * 10 - d - Cx * r).pow(2)
        return (leg1 + leg2 - (toe1 + toe2) + fillet) / 1e4
    }

    //////////////////////////////////////y1轴惯性矩(cm4)//////////////////////////////////////
    val iy1: Double get() = iy + a * X0.pow(2)

    val ixx: Double get() = sqrt(ix / a)

    val ix1x: Double get() = sqrt(ix1 / a)

    open val iyx: Double get() = sqrt(iy / a)

    val iy1x: Double get() = sqrt(iy1 / a)

    val iux: Double get() = sqrt(iu / a)

    /**
     * Divides ix by the distance from the centroid to the far edge, B/10 − Y0, so wx follows the
     * same unit as Y0.
     */
    val wx: Double get() = ix / (B / 10 - Y0)

    open val wy: Double get() = iy / (xb / 10 - X0)

    val wu: Double get() {
        // The angle atan(tga) turns the far-edge distance toward the u axis, and the two toe terms
        // add the trimmed corner's projection before iu is divided by the sum.
        val base = (xb / 10 - (X0 + Y0 * tga)) * cos(atan(tga))
        val toeSin = 2 * d / 3 * sin(atan(tga)) / 10
        val toeCos = d / 3 * (1 - cos(atan(tga))) / 10
        return iu / (base + toeSin + toeCos)
    }
}
