// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package vector

class VectorBuilder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int) {
    fun build(): VectorImage = VectorImage()

    companion object {
        fun addPath(builder: VectorBuilder, nodes: Any?, brush: Any?) {}
    }
}
