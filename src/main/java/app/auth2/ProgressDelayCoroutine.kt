package app.auth2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.progressDelay(
    shortDelay: Boolean,
    loadingState: Animatable<Float, AnimationVector1D>,
    errorState: Animatable<Float, AnimationVector1D>,
    retryState: Animatable<Float, AnimationVector1D>,
    onDone: MutableState<() -> Unit>,
) {
    launch {
        fadeInAnimation(loadingState, shortDelay)
    }
    launch {
        pulseAnimation(errorState)
    }
    launch {
        delayedFadeAnimation(retryState, shortDelay)
    }
    // The three animations run concurrently. onDone fires after 600 ms or 1800 ms whether or not
    // they have finished.
    delay(if (shortDelay) 600L else 1_800L)
    onDone.value()
}
