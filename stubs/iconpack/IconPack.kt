// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package iconpack

object IconPack {
    fun policyIcon(): vector.VectorImage = vector.VectorImage()
}
