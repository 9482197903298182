// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package icons

object IconSet {
    fun isActive(state: Any?): Boolean = false
    fun pauseIcon(): vector.VectorImage = vector.VectorImage()
    fun blockIcon(): vector.VectorImage = vector.VectorImage()
}
