/*
 * Doubles a RezhaDJ angle into a back-to-back pair: area and Ix double, and Iy applies the
 * parallel-axis term with offset z0 plus half of ax/10.
 */
package com.bj.section

import kotlin.math.pow
import kotlin.math.sqrt

class ZuheDJ(B:Double, d:Double, r:Double, r1:Double, r2:Double, z0:Double,var ax:Double) : RezhaDJ(B, d, r, r1, r2, z0){
    override fun getA() = 2 * super.getA()
    override fun getG() = getA()/10000*7850
    override fun getIx() = 2 * super.getIx()
    fun getWxmax() = getIx() / getZ0()
    fun getWxmin() = getIx() / (getB()/10-getZ0())
    fun getIy() = 2*(super.getIx()+super.getA()*(super.getZ0()+ax/10/2).pow(2))
    fun getIyx() = sqrt(getIy()/getA())
    fun getWy() = 10*getIy()/(ax/2+getB())
}
