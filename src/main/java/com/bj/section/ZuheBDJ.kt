/*
 * Builds a pair of angles from RezhaBDJ. Area and Ix are doubled, and CDBian chooses which leg the
 * pair is joined along. Iy adds the single angle's area times the squared distance from its
 * centroid to the gap centre, using half of ax divided by 10.
 */
package com.bj.section

import kotlin.math.pow
import kotlin.math.sqrt

class ZuheBDJ(B:Double, Xb:Double, d:Double, r:Double, tg:Double, x0:Double, y0:Double, E:Double,
              var ax:Double, var CDBian:Int) : RezhaBDJ(B, Xb, d, r, tg, x0, y0, E){
    override fun getA() = 2 * super.getA()
    /**
     * Uses the doubled area: an area of 10 gives 10/10000*7850 = 7.85.
     */
    override fun getG() = getA()/10000*7850
    override fun getIx() = if (CDBian == 0) 2 * super.getIy() else 2 * super.getIx()
    fun getWxmax()= if (CDBian == 0) getIx() / getX0() else getIx() / getY0()
    fun getWxmin()= if (CDBian == 0) getIx() / (getXb()/10-getX0()) else getIx() / (getB()/10-getY0())
    override fun getIy() = if (CDBian==0)2*(super.getIx()+super.getA()*(super.getY0()+ax/20).pow(2)) else 2*(super.getIy()+super.getA()*(super.getX0()+ax/20).pow(2))
    override fun getIyx() = sqrt(getIy()/getA())
    override fun getWy() = if (CDBian==0) 10*getIy()/(ax/2+getB()) else 10*getIy()/(ax/2+getXb())
}
