// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package ui

object Alignments {
    val columnAlignment: Any? = null
    val rowAlignment: Any? = null
}
