// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package app.effects

import androidx.compose.runtime.DisposableEffectScope

@Suppress("UNUSED_PARAMETER")
class StateDisposableResult(scope: DisposableEffectScope, holder: Any?)
