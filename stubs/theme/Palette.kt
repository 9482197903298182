// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package theme

object Palette {
    val primary = 0L
    val secondary = 0L
    val tertiary = 0L
}
