/*
 * Shows a 72 dp circular avatar through Coil. Clipping comes before the grey background, so the
 * placeholder is round too, and Crop fills the circle when the image is not square. With a null
 * description, accessibility services skip the avatar.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** A user's round avatar; a grey disc while there is no image. */
@Composable
fun ProfileAvatar(url: String?) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier.size(72.dp).clip(CircleShape).background(Color.Gray),
        contentScale = ContentScale.Crop,
    )
}
