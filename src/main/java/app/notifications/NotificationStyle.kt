package app.notifications

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Visual style of a notification row: icon and tint color. */
data class NotificationStyle(
    @JvmField val icon: ImageVector,
    val color: Color
)
