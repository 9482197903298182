/*
 * Moves the value to 1 at constant speed over 1400 ms without resetting it, so each repeat needs a
 * reset first.
 */
package app.auth2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun pulseAnimation(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(
        1f,
        tween(
            1400, 0,
            LinearEasing
        )
    )
}
