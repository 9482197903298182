package app.notifications

import m0.Color
import s0.ImageVector

/** Visual style of a notification row: icon and tint color. */
data class NotificationStyle(
    @JvmField val icon: ImageVector,
    @JvmField val color: Color
)
