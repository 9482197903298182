package app.auth2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * The total time is 400 ms when shortDelay is true and 850 ms otherwise. Cancelling during the delay
 * skips the fade.
 */
suspend fun delayedFadeAnimation(alpha: Animatable<Float, AnimationVector1D>, shortDelay: Boolean) {

    // Waits before fading in unless shortDelay is set
    if (!shortDelay)
        delay(450)
    alpha.animateTo(
        1f,
        tween(400)
    )

}
