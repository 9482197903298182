// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package graphics

object Colors {
    val contrast = 0L
    val iconFill = 0L
    fun withAlpha(alpha: Float, color: Long): Long = color
}
