// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package misc

object Helpers {
    var descriptionIcon: vector.VectorImage? = null
    fun sp(value: Int): Long = 0L
    fun isSaving(state: Any?): Boolean = false
    fun isUploading(state: Any?): Boolean = false
}
