// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package widgets

object Widgets {
    fun playIcon(): vector.VectorImage = vector.VectorImage()
    fun labeledField(vararg args: Any?) {}
}
