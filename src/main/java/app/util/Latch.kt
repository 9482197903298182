/*
 * A one-shot gate guarded by this object's monitor: open sets opened and wakes every waiter, the
 * await methods block until then, and reset closes it again. isSatisfied and isDone report only
 * opened and ignore their argument.
 */
package app.util

import android.util.Log
import app.image.Waitable

class Latch(@JvmField var opened: Boolean) : Waitable {

    constructor() : this(false)

    override fun isSatisfied(size: V3.g_2): Boolean {
        return opened
    }

    override fun isDone(): Boolean {
        return opened
    }

    @Synchronized
    @Throws(InterruptedException::class)
    fun awaitOpen() {
        while (!opened) {
            (this as java.lang.Object).wait()
        }
    }

    @Synchronized
    fun awaitUninterruptibly() {
        var interrupted = false
        // Interrupts are absorbed while waiting and restored on the thread once the latch is open,
        // so callers still see the interrupt afterwards.
        while (!opened) {
            try {
                (this as java.lang.Object).wait()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }

    @Synchronized
    fun reset() {
        opened = false
    }

    fun logDebug(tag: String, message: String) {
        if (opened) {
            Log.d("AS/$tag", message)
        }
    }

    @Synchronized
    fun open(): Boolean {
        // Returns true only for the call that actually opens the latch; later calls return false
        // and notify nobody.
        if (opened) {
            return false
        } else {
            opened = true
            (this as java.lang.Object).notifyAll()
            return true
        }
    }
}
