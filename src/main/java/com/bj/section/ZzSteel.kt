/*
 * Computes section properties of a lipped Z-type steel from h, b, a, t and lip angle j1. Each is a
 * getter recomputed on every read, so changes to the vars take effect at once. Area, the moments
 * about the x1 and y1 axes, and their product feed the principal angle jrad, which rotates them
 * into ix and iy. Torsion and warping terms come last.
 */
package com.bj.section

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

//h高；b前外宽；a：上下缘板带外宽；t壁厚；j1下宽的倾角
class ZzSteel(var h:Double,var b:Double,var a:Double,var t:Double,var j1:Double){

    val j1rad:Double
    get() = j1 * PI /180
    /**
     * Centreline length times thickness, divided by 100; for example, h 100, b 50, a 20 and t 2
     * give (100+100+40-8)*2/100 = 4.64.
     */
    val s:Double
    get() = (h + 2*b + a * 2 - 4 * t) * t / 100
    val g:Double
    get() = s/10000*7850
    val ix1:Double
    get() = (h.pow(3)*t/12+h*h*t*(a+b)/2-a*a*h*t*sin(j1rad)+2*a.pow(3)*t*sin(j1rad).pow(2)/3)/10000
    val ixx1:Double
    get() = sqrt(ix1/s)
    val wx1:Double
    get() = 20*ix1/h
    val iy1:Double
    get() = (2*b.pow(3)*t/3+2*a*b*b*t+2*a*a*b*t*cos(j1rad)+2*a.pow(3)*t*cos(j1rad).pow(2)/3)/10000
    val iyx1:Double
    get() = sqrt(iy1/s)
    val wy1:Double
    get() = 20*iy1/h
    val ix1y1:Double
    get() = (-h*b*b*t/2-h*a*b*t+a*a*b*t*sin(j1rad)-h*a*a*t*cos(j1rad)/2+2*a.pow(3)*t*sin(j1rad)*cos(j1rad)/3)/10000
    //对y轴的夹角
    val jrad:Double
    get() = atan(2*ix1y1/(iy1-ix1))/2
    val j:Double
    get() = jrad*180/PI
    /**
     * Rotates ix1, iy1 and ix1y1 by jrad; when iy1 equals ix1 and ix1y1 is nonzero, the atan
     * argument is infinite and jrad becomes 45 degrees.
     */
    val ix:Double
    get() = ix1*cos(jrad).pow(2)+iy1*sin(jrad).pow(2)-2*ix1y1*sin(jrad)*cos(jrad)
    val ixx:Double
    get() = sqrt(ix/s)
    val wx1a:Double
    get() = 20*ix/h/cos(jrad)
    val wx2:Double
    get() = 10*ix/(h*cos(jrad)/2+b*sin(jrad))
    val iy:Double
    get() = ix1*sin(jrad).pow(2)+iy1*cos(jrad).pow(2)+2*ix1y1*sin(jrad)*cos(jrad)
    val iyx:Double
    get() = sqrt(iy/s)
    val wy1a:Double
    get() = 20*iy/h/sin(jrad)
    val wy2:Double
    get() = 10*iy/(b*cos(jrad)-h*sin(jrad)/2)
    val it:Double
    get() = (h+2*b+2*a)*t.pow(3)/3/10000
    val n:Double
    get() = 2*b*sin(j1rad)+h*cos(j1rad)
    val m:Double
    get() = (h*b*(b+2*a)+a*a*n)/(h+2*b+2*a)/h
    val iw:Double
    get() = t*(2*h*h*m.pow(3)+3*h.pow(3)*m.pow(2)+2*h*h*(b-m).pow(3)+
            6*a*h*h*(b-m).pow(2)+6*a*a*h*(b-m)*n + 2*a.pow(3)*n.pow(2))/12/1000000
}
