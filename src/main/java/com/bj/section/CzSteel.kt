/*
 * Computes section properties of a lipped channel from height h, flange width b, lip length ax and
 * thickness t, in the same length unit. Every property is a getter evaluated on each access, so
 * changing a constructor var is seen at once. Several getters build on others: ixx on ix and a, iw
 * on d, e0 on d and z0. The divisors by powers of ten turn millimetre inputs into centimetre-based
 * results.
 */
package com.bj.section

import kotlin.math.pow
import kotlin.math.sqrt

class CzSteel constructor(
    var h: Double,
    var b: Double,
    var ax: Double,
    var t: Double
) {
    /**
     * With the defaults 180, 60, 25, 2.5: (180 + 120 + 50 − 10) × 2.5 / 100 = 8.5.
     */
    val a get() = (h + 2 * b + 2 * ax - 4 * t) * t / 100
    /**
     * Area moved to square metres times 7850 gives mass per metre: 8.5 / 10000 × 7850 = 6.6725.
     */
    val g get() = a / 10000 * 7850
    /**
     * Defaults: (50 + 60) × 60 / 350 / 10 ≈ 1.886.
     */
    val z0 get() = (2 * ax + b) * b / (h + 2 * b + 2 * ax) / 10

    val ix get() = (t * h.pow(3) / 12 + t * b * h * h / 2 + t * ax.pow(3) / 6 + t * ax * (h - ax).pow(2) / 2) / 10000
    val ixx get() = sqrt(ix / a)
    /**
     * h / 10 is the height in the same unit as ix, so this is ix divided by half the height.
     */
    val wx get() = ix * 2 / h * 10
    val iy
        get() = (
                t * h * (10 * z0).pow(2) +
                        t * b.pow(3) / 6 +
                        2 * t * b * (b / 2 - 10 * z0).pow(2) +
                        2 * t * ax * (b - 10 * z0).pow(2)
                ) / 10000
    val iyx get() = sqrt(iy / a)
    /**
     * iy uses 10 * z0 to bring z0 back to the input unit before squaring.
     */
    val wymax get() = iy / z0
    /**
     * The divisor is the distance from the centroid to the far edge of the flange: with the
     * defaults, 6 − 1.886 ≈ 4.114.
     */
    val wymin get() = iy / (b / 10 - z0)
    val it get() = (h + 2 * b + 2 * ax) * t.pow(3) / 3 / 10000
    /**
     * Takes its result from ix, so it is evaluated after ix; e0 and iw reuse it.
     */
    val d get() = ((t * b) * (h * h * b / 4 + h * h * ax / 2 - ax.pow(3) * 2 / 3) / ix) / 10000
    val iw
        get() = (
                t * d.pow(2) * h.pow(3) / 12
                        + t * h.pow(2) * (d.pow(3) + (b - d).pow(3)) / 6
                        + t * ax * (3 * h.pow(2) * (d - b).pow(2)
                        - 6 * h * ax * (d * d - b * b)
                        + 4 * ax * ax * (d + b).pow(2)) / 6
                ) / 1000000L
    /**
     * d is scaled by 1/10 to match z0's unit before the two are added.
     */
    val e0 get() = d / 10 + z0
    val uy
        get() = t * (
                (b - 10 * z0).pow(4) / 2
                        - (10 * z0).pow(4) / 2
                        - h * (10 * z0).pow(3)
                        + h * h * (b - 10 * z0).pow(2) / 4
                        - h * h * (10 * z0).pow(2) / 4
                        - h.pow(3) * (10 * z0) / 12
                        + 2 * ax * (b - 10 * z0).pow(3)
                        + (b - 10 * z0) * 2 * (ax.pow(3) / 3 - ax * ax * h / 2 + ax * h * h / 4)
                )


}
