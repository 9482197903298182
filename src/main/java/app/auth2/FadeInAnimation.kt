package app.auth2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * The fade runs to 1 over 200 ms when shortDelay is true and 650 ms otherwise, with no start delay.
 */
suspend fun fadeInAnimation(alpha: Animatable<Float, AnimationVector1D>, shortDelay: Boolean) {
    alpha.animateTo(
        1f,
        tween(if (shortDelay) 200 else 650, 0, FastOutSlowInEasing)
    )


}
