/*
 * Builds a pair of angles from RezhaBDJ. Area and Ix are doubled, and CDBian chooses which leg the
 * pair is joined along. Iy adds the single angle's area times the squared distance from its
 * centroid to the gap centre, using half of ax divided by 10.
 */
package com.bj.section

import kotlin.math.pow
import kotlin.math.sqrt

class ZuheBDJ(B:Double, xb:Double, d:Double, r:Double, tga:Double, X0:Double, Y0:Double, iu:Double,
              var ax:Double, var CDBian:Int) : RezhaBDJ(B, xb, d, r, tga, X0, Y0, iu){
    override val a get() = 2 * super.a
    /**
     * Uses the doubled area: an area of 10 gives 10/10000*7850 = 7.85.
     */
    override val g get() = a/10000*7850
    override val ix get() = if (CDBian == 0) 2 * super.iy else 2 * super.ix
    val wxmax get() = if (CDBian == 0) ix / X0 else ix / Y0
    val wxmin get() = if (CDBian == 0) ix / (xb/10-X0) else ix / (B/10-Y0)
    override val iy get() = if (CDBian==0)2*(super.ix+super.a*(Y0+ax/20).pow(2)) else 2*(super.iy+super.a*(X0+ax/20).pow(2))
    override val iyx get() = sqrt(iy/a)
    override val wy get() = if (CDBian==0) 10*iy/(ax/2+B) else 10*iy/(ax/2+xb)
}
