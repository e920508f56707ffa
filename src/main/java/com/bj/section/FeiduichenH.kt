/*
 * Computes the properties of an I-section whose top flange (b1 by t1) and bottom flange (b2 by t2)
 * may differ, joined by a web tw, with all inputs in mm. Area feeds the weight and radii. The
 * centroid height y feeds ix and the top and bottom moduli.
 */
package com.bj.section

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class FeiduichenH (var h: Double, var b1: Double, var b2: Double, var tw: Double, var t1: Double, var t2: Double)
{
    val a:Double
        get() {
            return (tw * (h - t1 - t2) + b1 * t1 + b2 * t2) / 100
        }
    val g:Double
        get() {
            return (a/10000)*7850
        }
    val a1:Double
        get() {
            return (b1 * 2.0 + b2 * 2 - tw * 2 + 2 * h) / 1000
        }
    val y:Double
        get() {
            // Centroid height measured from the bottom edge, in mm. a is multiplied by 100 to turn
            // it back into mm².
            return (b1*t1*(h-t1/2.0)+b2*t2*(t2/2)+tw*(h-t1-t2)*((h-t1+t2)/2.0))/(a*100)
        }
    /**
     * Sums b·d³/3 for each rectangle measured from the centroid: the top flange between h-y and
     * h-y-t1, the bottom flange between y and y-t2, and the two web pieces between those edges.
     */
    val ix:Double
        get() {
            return (   (b1* (h-y).pow(3) - b1* (h-y-t1).pow(3)) / 3
                    + (b2* (y).pow(3) - b2* (y - t2).pow(3)) / 3
                    + (tw*(h-y-t1).pow(3) + tw* (y - t2).pow(3)) / 3) / 10000
        }
    val iy:Double
        get() {
            return (t1* (b1).pow(3) / 12 + t2* (b2).pow(3) / 12 + (h - t1 - t2) * (tw).pow(
                3
            ) / 12) / 10000
        }
    val ixx:Double
        get() {
            return sqrt(ix/ a)
        }
    val iyx:Double
        get() {
            return sqrt(iy/ a)
        }
    val wxt:Double
        get() {
            return 10 * ix / (h-y)
        }
    val wxb:Double
        get() {
            return 10 * ix / y
        }
    val wy:Double
        get() {
            return 20 * iy / max(b1,b2)
        }
}
