/*
 * Supplies System.currentTimeMillis as a no-argument function that returns wall-clock
 * milliseconds.
 */
package app.image

object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
