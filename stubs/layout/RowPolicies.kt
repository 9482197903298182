// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package layout

object RowPolicies {
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: runtime.ComposeContext, changed: Int): RowPolicy = object : RowPolicy {}
}
