// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package toolicons

object ToolIcons {
    var panTool: vector.VectorImage? = null
}
