/*
 * Two lazy-list item composables that each draw one entry of a list chosen by index, so the caller
 * must pass an index that is inside that list. MessageListItem works out whether a DirectMessage
 * is the current user's and which avatars to show, then hands the drawing to MessageBubble.
 * ParticipantRowContent turns a RoomMember's invite status string into a labelled action button
 * and sends taps back through the caller's onRemove or onInvite callbacks. Neither function keeps
 * state of its own; everything comes from its parameters.
 */
package app.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.model.DirectMessage
import app.core.model.User
import app.livekit.RoomMember
import app.stream.InviteButtonColor
import app.stream.StatusActionButton
import app.ui.theme.DestructiveColor
import app.ui.theme.SecondaryTextColor

/**
 * One message of the open conversation. A sender without an avatar falls back
 * to the conversation partner's avatar.
 */
@Composable
fun LazyItemScope.MessageListItem(
    index: Int,
    messages: List<DirectMessage>,
    viewModel: ChatViewModel,
    conversation: User?,
    currentUser: MutableState<User?>,
) {
    val message = messages[index]
    // Ownership is an exact id match against viewModel.userId, and MessageBubble receives only the
    // resulting flag.
    val isMine = message.senderId == viewModel.userId
    val avatarURL = message.sender?.avatarURL ?: conversation?.avatarURL
    // currentUser.value is read during composition, so this item recomposes when the current user
    // changes.
    MessageBubble(message, isMine, avatarURL, currentUser.value?.avatarURL)
}

/**
 * One viewer in the invite list: the viewer's name and an action button that
 * depends on the viewer's invite status, followed by a divider.
 */
@Composable
fun LazyItemScope.ParticipantRowContent(
    index: Int,
    items: List<RoomMember>,
    statuses: Map<String, String>,
    onRemove: (RoomMember) -> Unit,
    onInvite: (RoomMember) -> Unit,
) {
    val m: RoomMember = items[index]
    // An identity with no entry in statuses gives null, which falls through to the else branch and
    // shows Invite.
    val status = statuses[m.identity]
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty name shows "Viewer", and weight(1f) gives the text all the width left over
        // after the button.
        Text(
            text = m.name.ifEmpty { "Viewer" },
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = 14.sp,
            maxLines = 1,
        )
        // Statuses are matched as exact strings: "accepted" removes on tap, "invited" does nothing
        // on tap, "declined" invites again, and null or any other value shows an Invite button.
        when (status) {
            "accepted" -> StatusActionButton(
                "Remove",
                DestructiveColor.copy(alpha = 0.15f),
                DestructiveColor,
            ) { onRemove(m) }
            "invited" -> StatusActionButton(
                "Invited",
                Color.Black.copy(alpha = 0.1f),
                SecondaryTextColor,
            ) {}
            "declined" -> StatusActionButton(
                "Declined",
                Color.Black.copy(alpha = 0.1f),
                SecondaryTextColor,
            ) { onInvite(m) }
            else -> StatusActionButton(
                "Invite",
                InviteButtonColor,
                Color.White,
            ) { onInvite(m) }
        }
    }
    // The divider sits outside the Row, so it spans the full item below the name and button.
    HorizontalDivider(color = Color.Black.copy(alpha = 0.08f))
}
