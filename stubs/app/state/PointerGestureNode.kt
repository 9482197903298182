// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.state

interface PointerGestureNode {
    val interceptsOutside: Boolean

    fun shouldConsumeDrag(): Boolean
}
