// Compile-only stand-in for an app part that only lowered code names: a gift effect in its lowered form.
package effects

import app.stream.Gift

fun showGiftEffect(gift: Gift, primary: Boolean, secondary: Boolean, action: C6.a_2, modifier: f0.q_2, composer: T.p_2, changed: Int) {}
