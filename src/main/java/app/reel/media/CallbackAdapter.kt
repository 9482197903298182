/*
 * Runs one small callback per instance, picked by the integer kind fixed at construction and
 * applied to the captured value and the invoke argument. Kinds 0 to 12 each have their own branch,
 * and any other kind formats a map entry. VideoPrefetchJob uses kind 0 as a job-completion handler
 * that cancels a CacheWriter.
 */
package app.reel.media

import android.view.View
import kotlinx.serialization.descriptors.SerialDescriptor

/** Function1 that runs one of several small callbacks, chosen by [kind], over [captured]. */
class CallbackAdapter(
    val kind: Int,
    val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts captured, and arg where it is used, to the type that branch expects, so a
     * mismatched pairing throws ClassCastException.
     */
    override operator fun invoke(arg: Any?): Any? = when (kind) {
        // Kind 0 ignores arg, so it works as a completion handler whatever throwable arrives.
        0 -> {
            (captured as androidx.media3.datasource.cache.CacheWriter).cancel()
            Unit
        }
        1 -> {
            (captured as K6.j_2).k(arg as Int?)
        }
        2 -> {
            L0.u_2.d(arg as L0.k_2, captured as String)
            L0.u_2.f(arg, 5)
            Unit
        }
        3 -> {
            (captured as N3.e_2).v = true
            Unit
        }
        4 -> {
            val counts = O5.b_2.a
            // A view not yet in the map counts from 0, so its first pass stores 1.
            counts[captured as View] = (counts[captured] ?: 0) + 1
            (captured as View).keepScreenOn = true
            B.y_2(5, captured)
        }
        5 -> {
            val viewModel = captured as S5.e_2
            viewModel.f.f(null, arg as Float)
            Unit
        }
        6 -> {
            B.y_2(8, captured as G5.e_2)
        }
        7 -> {
            G3.f_2.v(captured as T.b0_2, arg as Int?)
            Unit
        }
        8 -> {
            val cb = captured as Function0<*>
            cb.invoke()
            Unit
        }
        9 -> {
            captured as Y6.e_2
            arg as Int
            "${captured.e[arg]}: ${captured.f[arg].a()}"
        }
        10 -> {
            captured as SerialDescriptor
            // Yields "elementName: serialName" for element arg, for example "id: kotlin.Int"; an
            // out-of-range index throws.
            arg as Int
            "${captured.getElementName(arg)}: ${captured.getElementDescriptor(arg).serialName}"
        }
        11 -> {
            captured as P6.i_2
            B.y_2(11, captured)
        }
        12 -> {
            // Shows the collection itself as a placeholder so its own toString does not recurse; a
            // null arg becomes "null".
            if (arg === (captured as q6.a_2<*>)) "(this Collection)" else arg.toString()
        }
        else -> {
            // Swaps a key or value that is the map itself for "(this Map)", so a self-containing
            // map prints without endless recursion.
            val recurse = captured as q6.g_2<*, *>
            arg as Map.Entry<*, *>
            StringBuilder()
                .append(if (arg.key === recurse) "(this Map)" else arg.key.toString())
                .append('=')
                .append(if (arg.value !== recurse) arg.value.toString() else "(this Map)")
                .toString()
        }
    }
}
