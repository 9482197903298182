package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.model.Reel
import app.ui.formatCount
import coil3.compose.AsyncImage

/**
 * One grid cell per reel; an aspect ratio of 0.5625 is 9/16, so a 180dp wide cell is 320dp tall.
 */
internal class VideoCard(
    private val videos: List<Reel>,
    private val isSelected: Boolean,
    private val onSelect: MutableState<Reel?>,
    private val onLike: MutableState<Reel?>,
) : @Composable LazyGridItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val reel = videos[index]
        // A tap on the card that is already selected does nothing, so onSelect is not written
        // again with the same reel.
        val onClick = { if (!isSelected) onSelect.value = reel }
        // A long press always stores the reel in onLike, whether or not it is selected.
        val onLongClick = { onLike.value = reel }
        // 9:16 thumbnail tile with the view count in the bottom-left corner.
        Box(
            modifier = Modifier
                .aspectRatio(0.5625f)
                .background(Color(0xFF1C1C1C))
                .composed {
                    // Keyed on both lambdas, so the detector uses the current reel. They are new
                    // objects on every composition, so the detector restarts whenever the card
                    // recomposes.
                    Modifier.pointerInput(onClick, onLongClick) {
                        detectTapGestures(onTap = { onClick() }, onLongPress = { onLongClick() })
                    }
                },
        ) {
            AsyncImage(
                model = reel.thumbnailURL,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Text(
                "\u25b7 " + formatCount(reel.viewCount),
                modifier = Modifier.align(Alignment.BottomStart).padding(5.dp),
                fontSize = 12.sp,
            )
        }
    }
}
