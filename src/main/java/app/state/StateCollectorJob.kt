/*
 * Builds one collector per invocation, shared by every awaitGesture run that o3.a_2.b starts on
 * the scope.
 */
package app.state

import y0.C_2

/**
 * Runs [ProductStateCollector] for each gesture of a pointer input scope.
 */
class StateCollectorJob(
    private val owner: PointerGestureNode
) {
    suspend operator fun invoke(scope: C_2) {
        val collector = ProductStateCollector(owner)
        o3.a_2.b(scope) {
            with(collector) { awaitGesture() }
        }
    }
}
