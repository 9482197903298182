// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package profile

object ProfileColors {
    const val DISABLED_COLOR = 0L
}
