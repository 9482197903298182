/*
 * Shows channel items one at a time: each becomes the current item while the animatable climbs
 * linearly from 0 to 3.5 over 3500 ms, then the current item is cleared.
 */
package app.stream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.channels.Channel

class CarouselAnimationJob<T>(
    private val items: Channel<T>,
    private val animator: Animatable<Float, AnimationVector1D>,
    private val currentItem: MutableState<T?>,
) {
    suspend fun run() {
        // Show each queued item for one 3.5s animation, then clear it.
        for (item in items) {
            currentItem.value = item
            // Resets the progress that the previous item left at 3.5.
            animator.snapTo(0f)
            animator.animateTo(3.5f, tween(durationMillis = 3500, easing = LinearEasing))
            currentItem.value = null
        }
    }
}
