/*
 * Computes section properties of an I-shaped profile with height h, flange width b, web thickness
 * t1, flange thickness t2 and root radius r. Area feeds weight and the radii of gyration. ix and
 * iy each add four root fillets, using a term looked up by radius.
 */
package com.bj.section

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sqrt

class RezhaH internal constructor(private var h: Double, private var b: Double, private var t1: Double, private var t2: Double, private var r: Double) {

    ////////////////////截面面积(cm^2)////////////////////
    val a: Double  get() = (t1 * (h - 2 * t2) + 2 * b * t2 + r.pow(2) * .858) / 100

    val g get() = a / 10e3 * 7850

    ////////////////////外表面积(m^2/m)////////////////////
    val a1: Double get() = (4 * b - 2 * t1 + 2 * h - 8 * r + 2 * PI * r) / 1000

    ////////////////////截面惯性矩(cm^4)////////////////////
    val ix: Double get() {
        val v1 = 2 * (b * t2.pow(3) / 12 + b * t2 * (h / 2 - t2 / 2).pow(2)) +
                t1 * (h - 2 * t2).pow(3) / 12 +
                4*((when (r) {
                    8.0 -> 30.9048
                    13.0 -> 215.496048
                    22.0 -> 1767.48861
                    18.0 -> 792.05606
                    else -> 0.007545115641596607 * r.pow(4)
                }) + 0.2146 * r.pow(2) * (h/2-t2-0.2233679*r).pow(2))
        // 10e3 equals 10,000, turning the fourth-power sum into cm^4.
        return v1 / 10e3
    }

    val iy: Double get() {
        val v1 = 2 * t2 * b.pow(3) / 12 + (h-2*t2) * t1.pow(3) / 12 +
                4*((when (r) {
                    8.0 -> 30.9048
                    13.0 -> 215.496048
                    22.0 -> 1767.48861
                    18.0 -> 792.05606
                    else -> 0.007545115641596607 * r.pow(4)
                }) + 0.2146 * r.pow(2) * (t1/2+0.2233679*r).pow(2))
        return v1 / 10e3
    }

    ////////////////////回转半径(cm)////////////////////
    val ixx: Double get() =  sqrt(ix / a)

    ////////////////////回转半径(cm)////////////////////
    val iyx: Double get() =  sqrt(iy / a)

    ////////////////////截面模量(cm^3)////////////////////
    val wx: Double get() =  20 * ix / h

    ////////////////////截面模量(cm^3)////////////////////
    val wy: Double get() =  20 * iy / b
}
