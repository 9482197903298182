// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package ui

object ModifierMaterializer {
    fun materialize(composer: runtime.ComposeContext, modifier: UiModifier): UiModifier = modifier
}
