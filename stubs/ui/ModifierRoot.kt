// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package ui

object ModifierRoot {
    val instance: UiModifier = object : UiModifier {}
}
