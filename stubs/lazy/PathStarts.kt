// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package lazy

object PathStarts {
    fun startAt(x: Float, y: Float): androidx.compose.ui.graphics.vector.PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(x, y)
}
