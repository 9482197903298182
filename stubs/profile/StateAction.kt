// Compile-only stand-in for a pseudonym library class that only lowered code names (screens/StateContent.kt).
package profile

class StateAction(state: Any?, kind: Int) : () -> Unit {
    override fun invoke() {}
}
