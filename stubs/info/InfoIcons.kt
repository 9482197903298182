// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package info

object InfoIcons {
    var info: vector.VectorImage? = null
}
