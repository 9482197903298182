/*
 * Starts the logo, ring and tagline animations side by side and waits 600 ms when shortDelay is
 * set, or 1,800 ms otherwise. It then calls whatever callback onDone holds.
 */
package app.auth2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.progressDelay(
    shortDelay: Boolean,
    logoAlpha: Animatable<Float, AnimationVector1D>,
    ringProgress: Animatable<Float, AnimationVector1D>,
    taglineAlpha: Animatable<Float, AnimationVector1D>,
    onDone: MutableState<() -> Unit>,
) {
    launch {
        fadeInAnimation(logoAlpha, shortDelay)
    }
    launch {
        pulseAnimation(ringProgress)
    }
    launch {
        delayedFadeAnimation(taglineAlpha, shortDelay)
    }
    delay(if (shortDelay) 600L else 1_800L)
    // The animations may still be running when this fires.
    onDone.value()
}
