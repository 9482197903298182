// Compile-only stand-in for an app part that only lowered code names: a raised-hand row in its lowered form.
package app.hands

import androidx.compose.runtime.Composer
import app.core.model.ReelComment

fun RaisedHandRow(item: ReelComment, onAdmit: () -> Unit, composer: Composer, changed: Int) {}
