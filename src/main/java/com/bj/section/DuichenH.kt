package com.bj.section

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Inputs are in mm. Results come out in cm-based units, or kg/m and m²/m. With h=400, b=200, t1=6,
 * t2=8, a=55.04 cm² and g≈43.21 kg/m.
 */
class DuichenH(var h: Double, var b: Double, var t1: Double, var t2: Double)
{
  val a:Double
    get() {
        // Two flanges of b·t2 plus a web of t1 over h-2·t2, in mm², divided by 100 to give cm².
        return (t2 * 2.0 * b + t1 * (h - 2 * t2)) / 100
    }
    val g:Double
        get() {
            // a in cm² divided by 10000 gives m², and a density of 7850 kg/m³ turns that into kg
            // per metre.
            return (a/10000)*7850
        }
    val a1:Double
        get() {
            // Outer perimeter in mm, divided by 1000 so it reads as m² of surface per metre of
            // length.
            return (b * 4.0 - t1 * 2 + 2 * h) / 1000
        }
    val ix:Double
        get() {
            // Web term plus two flanges, each moved by the parallel-axis distance (h-t2)/2. mm⁴
            // divided by 10000 gives cm⁴.
            return (t1* (h - t2 * 2.0).pow(3) / 12 + 2 * (b * t2.pow(3) / 12 + t2 * b * (h / 2.0 - t2 / 2).pow(2))) / 10000
        }
    val iy:Double
        get() {
            return (2 * t2 * b.pow(3) / 12 + (h - 2.0 * t2) * t1.pow(3) / 12) / 10000
        }
    val ixx:Double
        get() {
            return sqrt(ix/ a)
        }
    val iyx:Double
        get() {
            return sqrt(iy/ a)
        }
    val wx:Double
        get() {
            // ix is in cm⁴ and h is in mm, so h/2 in cm is h/20. That is where the factor 20 comes
            // from, giving cm³.
            return 20 * ix / h
        }
    val wy:Double
        get() {
            return 20 * iy / b
        }
}
