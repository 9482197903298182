/*
 * A delivery is stale once its at time lies more than 25 s before the fixed nowMillis; exactly 25
 * s is not stale.
 */
package app.stream

class StaleAfterPredicate(private val nowMillis: Long) : (Delivery) -> Boolean {
    override fun invoke(delivery: Delivery): Boolean {
        return nowMillis - delivery.at > 25_000
    }
}
