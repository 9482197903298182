// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package screens

class StateSetterLambda(state: Any?, kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {}
}
