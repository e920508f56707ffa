/*
 * Doubles a RezhaDJ angle into a back-to-back pair: area and Ix double, and Iy applies the
 * parallel-axis term with offset Z0 plus half of ax/10.
 */
package com.bj.section

import kotlin.math.pow
import kotlin.math.sqrt

class ZuheDJ(b:Double, d:Double, r:Double, Z0:Double, Ix0:Double, Iy0:Double,var ax:Double) : RezhaDJ(b, d, r, Z0, Ix0, Iy0){
    override val a get() = 2 * super.a
    override val g get() = a/10000*7850
    override val ix get() = 2 * super.ix
    val wxmax get() = ix / Z0
    val wxmin get() = ix / (b/10-Z0)
    val iy get() = 2*(super.ix+super.a*(Z0+ax/10/2).pow(2))
    val iyx get() = sqrt(iy/a)
    val wy get() = 10*iy/(ax/2+b)
}
