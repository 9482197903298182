// Compile-only stand-in for an app part that only library-internal code names (getFuture in app/billing/model/MainUiHelpers.kt).
package app.concurrent

import com.google.android.gms.internal.play_billing.E1

interface FutureResolver {
    fun attachCompleter(completer: E1): Any?
}
