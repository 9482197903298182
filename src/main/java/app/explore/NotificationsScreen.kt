/*
 * Full-screen notifications list driven by NotificationsViewModel, whose notifications, loading
 * and errorMessage states decide what is drawn. The screen loads on entry and on Retry, and offers
 * Mark all read while anything is unread. It also checks whether the system lets the app post
 * notifications, and links to the app's settings when it does not. A tap on an item goes to
 * onChallenge for battle invites and to onOpenProfile otherwise.
 */
package app.explore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.model.User
import app.notifications.NotificationsViewModel
import app.notifications.notificationHeader
import app.notifications.notificationItem
import app.settings.openAppNotificationSettings
import app.theme.AppColors
import app.theme.AccentColor

/**
 * The signed-in user's notifications, newest first, with Mark all read; [onOpenProfile] gets a sender's id, and
 * [onChallenge] the sender of a PK battle invite.
 */
@Composable
fun NotificationsScreen(
    onClose: () -> Unit,
    onOpenProfile: (String) -> Unit = {},
    onChallenge: (User) -> Unit = {},
    viewModel: NotificationsViewModel = viewModel(),
) {
    // System back calls onClose.
    BackHandler(onBack = onClose)
    // Loaded each time the screen opens: the view model outlives it, and new notifications or blocks come in between.
    LaunchedEffect(viewModel) { viewModel.load() }
    val context = LocalContext.current
    val list = viewModel.notifications.value
    Column(Modifier.fillMaxSize().background(AppColors.Background).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { notificationHeader("Notifications", onClose) }
            // Shown only while at least one notification is unread.
            if (list.any { !it.isRead }) {
                TextButton(onClick = viewModel::markAllRead) { Text("Mark all read", color = AccentColor, fontSize = 13.sp) }
            }
        }
        // System notifications turned off for the app: offer the system settings page.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // The system check is not remembered; it is read again on each recomposition.
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Push notifications are off", Modifier.weight(1f), color = AppColors.TextSecondary, fontSize = 13.sp)
                TextButton(onClick = { context.openAppNotificationSettings() }) { Text("Enable", fontSize = 12.sp, fontWeight = FontWeight.SemiBold) }
            }
        }
        val error = viewModel.errorMessage.value
        // An error replaces the whole list, even one already loaded. The spinner shows only while
        // loading with nothing to show, so a reload keeps the old items on screen.
        when {
            error != null -> Column(Modifier.padding(16.dp)) {
                Text(error, color = AppColors.Error)
                TextButton(onClick = viewModel::load) { Text("Retry", fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
            }
            viewModel.loading.value && list.isEmpty() -> CircularProgressIndicator(Modifier.padding(24.dp).align(Alignment.CenterHorizontally))
            // Reached only with no error and no load running.
            list.isEmpty() -> Text("No notifications yet", Modifier.padding(16.dp), color = AppColors.TextSecondary)
            else -> LazyColumn {
                // Items are keyed by id. The item tap does nothing when there is no sender. For
                // type "battle" the sender goes to onChallenge; otherwise their id goes to
                // onOpenProfile. The second callback opens the profile of whichever user it is
                // given.
                items(list, key = { it.id }) { n -> notificationItem(n, { n.fromUser?.let { if (n.type == "battle") onChallenge(it) else onOpenProfile(it.id) } }, { onOpenProfile(it.id) }) }
            }
        }
        Spacer(Modifier.padding(8.dp))
    }
}
