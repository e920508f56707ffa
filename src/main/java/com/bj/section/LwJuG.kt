/*
 * Derives section properties of a rectangular tube with rounded corners from its height H, width B
 * and wall thickness t. Every property is a getter recomputed on each read, so changing H, B or t
 * updates all results. Each result builds on r and Rx, the outer and inner corner radii. Ix and Iy
 * take the sharp-cornered hollow rectangle, remove the four outer corner spandrels and add back
 * the four inner ones, shifting each by the parallel-axis term. Dividing by 100 and 10000 scales
 * areas and second moments down from the input units.
 */
package com.bj.section

class LwJuG(var H:Double, var B:Double, var t:Double) {

    /** Centroid distance of a corner spandrel from its straight edges, as a fraction of its radius */
    private val Xw = 0.22336793894575216
    /** Area of the four corner spandrels divided by the squared radius (4 - pi) */
    private val D = 0.85840734641020688320375750964102

    /** Outer corner radius, taken from the wall thickness and rounded to one decimal */
    val r: Double
        get() {
            // Thickness bands: t ≤ 6 uses 2t, t ≤ 10 uses 2.5t, and anything thicker uses 3t. For
            // example, t = 8 gives r = 20.0 and Rx = 12.0.
            return if(t < 6 || t == 6.0){
                String.format("%.1f", this.t * 2).toDouble()
            }else if(t <=10){
                String.format("%.1f", this.t * 2.5).toDouble()
            }else{
                String.format("%.1f", this.t * 3).toDouble()
            }

        }

    /** Inner corner radius */
    val  Rx:Double get() = r - t

    /** Cross-sectional area */
    val A:Double get() = (2 * t * (B+ H - 2 * t) - D * (r * r - Rx * Rx))/100



    /** Outer surface area per unit length */
    val As:Double get() = 2*(H+B-4*r+ Math.PI * r)/1000

    /** Weight per unit length */
    val g:Double get() = A/10000 * 7850

    /** Second moment of area about the x axis */
    val Ix:Double get() {
        val outerCornerI = Math.pow(r, 4.0) * 0.007545115641596607
        val outerCornerA = r * 0.21460183660255172 * r
        val outerCornerY = H / 2 - r * Xw
        val innerCornerI = Math.pow(Rx, 4.0) * 0.007545115641596607
        val innerCornerA = Rx * 0.21460183660255172 * Rx
        val innerCornerY = (H - t * 2) / 2 - Rx * Xw
        val rect = B * Math.pow(H, 3.0) / 12 - (B - 2 * t) * Math.pow(H - 2 * t, 3.0) / 12
        // The outer spandrels are subtracted and the inner ones added back, because the inner void
        // also loses material at its corners.
        return (rect - (outerCornerI + outerCornerA * outerCornerY * outerCornerY) * 4 +
                4 * (innerCornerA * innerCornerY * innerCornerY + innerCornerI)) / 10000
    }

    /** Radius of gyration about the x axis */
    val ixx:Double get() = Math.sqrt(Ix / A)

    /** Section modulus about the x axis, cm3 */
    val Wx:Double get() = 2 * Ix * 10 / H

    /** Second moment of area about the y axis */
    val Iy:Double get() {
        val outerCornerI = Math.pow(r, 4.0) * 0.007545115641596607
        val outerCornerA = r * 0.21460183660255172 * r
        val outerCornerY = B / 2 - r * Xw
        val innerCornerI = Math.pow(Rx, 4.0) * 0.007545115641596607
        val innerCornerA = Rx * 0.21460183660255172 * Rx
        val innerCornerY = (B - t * 2) / 2 - Rx * Xw
        // Same scheme as Ix with the roles of H and B swapped.
        val rect = H * Math.pow(B, 3.0) / 12 - (H - 2 * t) * Math.pow(B - 2 * t, 3.0) / 12
        return (rect - (outerCornerI + outerCornerA * outerCornerY * outerCornerY) * 4 +
                4 * (innerCornerA * innerCornerY * innerCornerY + innerCornerI)) / 10000
    }
    /** Radius of gyration about the y axis */
    val iyx:Double get() = Math.sqrt(Iy / A)

    /** Section modulus about the y axis, cm3 */
    val Wy:Double get() = 2 * Iy * 10 / B


    /** Torsional constant */
    val It:Double  get() {
        // Bo is the mean of the outer and inner radii. Ho is the perimeter of the wall's midline
        // reduced for rounding, and Ao is the area enclosed by that midline.
        val Bo = 0.5*(r + Rx)
        val Ho = 2*(B - t + (H - t))- 2 * Bo * D
        val Ao = (H - t) * (B - t) - Bo * Bo * D
        return (Math.pow(t, 3.0) * Ho / 3 + 2 * (2 * Ao * t / Ho) * Ao) / 10000
    }

    /** Torsional section modulus, cm3 */
    val Wt:Double get() {

        val Bo = 0.5*(r + Rx)
        val Ho = 2*(B - t + (H - t))- 2 * Bo * D
        val Ao = (H - t) * (B - t) - Bo * Bo * D
        // Reuses It, so its divisor follows the same midline quantities Bo, Ho and Ao.
        return It / (t + 2*Ao * t/Ho/t) * 10
    }
}
