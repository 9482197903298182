// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package runtime

abstract class ComposeContext {
    abstract val keyHash: Int
    abstract val inserting: Boolean
    abstract fun currentLocals(): LocalsMap
    abstract fun startNode()
    abstract fun createNode(factory: node.NodeFactory)
    abstract fun useNode()
    abstract fun rememberedValue(): Any?
    abstract fun updateRememberedValue(value: Any?)
    abstract fun startGroup(key: Int)
    abstract fun endGroup(isNode: Boolean)
    abstract fun canSkip(): Boolean
    abstract fun skipToGroupEnd()
}
