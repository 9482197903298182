// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package layout

object Arrangements {
    val columnArrangement: Any? = null
    val rowArrangement: Any? = null
}
