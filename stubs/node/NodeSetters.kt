// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package node

object NodeSetters {
    val factory: NodeFactory = object : NodeFactory {}
    val setMeasurePolicy: Any? = null
    val setLocals: Any? = null
    val setModifier: Any? = null
    val setKeyHash: KeyHashSetter = object : KeyHashSetter {}
}
