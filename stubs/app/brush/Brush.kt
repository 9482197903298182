// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.brush

interface Brush {
    val alpha: Float
    val colorValue: Long
    val brushValue: m0.r_2
}
