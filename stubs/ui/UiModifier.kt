// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package ui

typealias UiModifier = f0.q_2
