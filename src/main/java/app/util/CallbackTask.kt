/*
 * Runs one of four actions chosen by kind. Each action casts target and argument to the types that
 * kind expects, so a mismatched pair throws ClassCastException. Kind 0 notifies listeners, and
 * kinds 1 and 2 hand a result or a send failure to an h.i_2 registry by code. Any other kind
 * forwards code and argument to owner.b.m.
 */
package app.util

import android.content.Intent
import android.content.IntentSender

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class CallbackTask(
    @JvmField val code: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val holders = target as CopyOnWriteArraySet<ListenerHolder>
                val event = argument as ListenerEvent
                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // during event.invoke do not disturb this loop. Released holders are skipped, and
                // code -1 sets notified without adding a flag.
                for (holder in holders) {
                    if (!holder.released) {
                        if (code != -1) {
                            holder.flags.add(code)
                        }
                        holder.notified = true
                        event.invoke(holder.listener)
                    }
                }
            }
            1 -> {
                val registry = target as h.i_2
                val result = (argument as t4.i_2).l as Serializable
                val requestKey = registry.a.get(code) as String?
                if (requestKey != null) {
                    val launcher = registry.e.get(requestKey) as k.d_2?
                    if (launcher?.a == null) {
                        registry.g.remove(requestKey)
                        registry.f.put(requestKey, result)
                    } else {
                        val callback: k.b_2 = launcher.a
                        if (registry.d.remove(requestKey)) {
                            callback.g(result)
                        }
                    }
                }
            }
            2 -> {
                val registry = target as h.i_2
                val exception = argument as IntentSender.SendIntentException
                // The exception travels inside the Intent extra, and the registry receives code
                // with 0 as the second argument.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.a(code, 0, intent)
            }
            else -> {
                val owner = target as j3.a_2
                owner.b.m(code, argument)
            }
        }
    }
}
