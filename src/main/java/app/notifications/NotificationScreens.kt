/*
 * Draws the parts of the notifications screen: a header with a back button and one row per
 * notification. notificationStyle maps the server's type string to an icon and a tint. "live" and
 * "battle" share the camera icon. Any other string falls back to the bell in the secondary text
 * colour, including a known type in different case, since the match is exact. A row shows that
 * icon, the sender's handle when there is a sender, the message and, for unread items, a dot.
 */
@file:JvmName("NotificationScreens")

package app.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.model.Notification
import app.core.model.User
import app.theme.AppColors
import app.theme.AccentColor

/** The icon and tint of a notification of [type]. */
fun notificationStyle(type: String): NotificationStyle = when (type) {
    "follow" -> NotificationStyle(Icons.Filled.PersonAdd, Color(0xFF4FC3F7))
    "like" -> NotificationStyle(Icons.Filled.Favorite, AccentColor)
    "comment" -> NotificationStyle(Icons.Filled.ChatBubble, Color(0xFF81C784))
    "message" -> NotificationStyle(Icons.Filled.Email, Color(0xFF9575CD))
    "gift" -> NotificationStyle(Icons.Filled.CardGiftcard, Color(0xFFFFB74D))
    "live", "battle" -> NotificationStyle(Icons.Filled.Videocam, Color(0xFFFF5A4F))
    else -> NotificationStyle(Icons.Filled.Notifications, AppColors.TextSecondary)
}

/** The title row of the notifications screen, with its back button. */
@Composable
fun notificationHeader(title: String, onBack: () -> Unit) {
    // Centres the 20 sp title vertically against the icon button.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.TextPrimary) }
        Text(title, color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/** One notification: its type's icon, the message, and an unread mark; tapping the sender opens them. */
@Composable
fun notificationItem(notification: Notification, onClick: () -> Unit, onOpenUser: (User) -> Unit) {
    val style = notificationStyle(notification.type)
    // Unread rows sit on the card colour and read rows are transparent. The whole padded row is
    // the tap target for onClick.
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (notification.isRead) Color.Transparent else AppColors.Card)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The raw type string also serves as the icon's accessibility label, so a follow
        // notification is announced as "follow".
        Icon(style.icon, notification.type, Modifier.size(22.dp), tint = style.color)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text all the width left after the icon and spacer, which pushes the
        // unread dot to the far end.
        Column(Modifier.weight(1f)) {
            // A notification with no sender has no handle line. The handle has its own clickable,
            // so tapping it goes to onOpenUser rather than the row's onClick.
            notification.fromUser?.let { user ->
                Text("@${user.username}", Modifier.clickable { onOpenUser(user) }, color = AppColors.TextPrimary, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
            }
            Text(notification.message, color = AppColors.TextPrimary, fontSize = 14.sp)
        }
        // The dot follows the same isRead test as the background, so only unread rows get both the
        // card colour and this accent circle.
        if (!notification.isRead) {
            // A Spacer with a circular background acts as the 8 dp dot, since it has a size but no
            // content.
            Spacer(Modifier.size(8.dp).background(AccentColor, androidx.compose.foundation.shape.CircleShape))
        }
    }
}
