// Compile-only stand-in for app parts that only unreachable lowered code names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.stream

import android.content.Context

class StreamActionRunner(viewModel: StreamViewModel, kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}

fun requestPermissions(context: Context, launcher: i.i_2, state: Any?, onGranted: () -> Any?) {}
