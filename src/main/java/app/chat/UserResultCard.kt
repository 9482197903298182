/*
 * Draws one entry of a lazy list or grid, taken from items by index, in a layout chosen by
 * variant. The layouts are a search result row, a user row with verified and live marks, a
 * portrait stream card with a thumbnail and overlay, a compact stream entry, or a user list item
 * with an inset divider. Every variant passes the element itself, not its index, to onClick. Click
 * lambdas are remembered per handler and element, so rows keep stable callbacks across
 * recompositions.
 */
package app.chat

import android.support.v4.media.session.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.model.SearchResult
import app.core.model.StreamItem
import app.core.model.User
import app.icons.VerifiedBadgeIcon
import app.image.RemoteImage
import app.theme.AppColors.Divider as DividerColor
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.users.UserListItem

// ── Result list items ─────────────────────────────────────────────────────────

// Item content for lazy lists and grids; `variant` selects which kind of entry is drawn.
class UserResultCard(
    val items: List<*>,
    val onClick: (Any?) -> Unit,
    val variant: Int
) : @Composable (Any?, kotlin.Int) -> Unit {
    /**
     * Each element must have the type its variant expects: SearchResult for 0, StreamItem for 2
     * and 3, User otherwise. A mismatched element makes the cast throw. `scope` is not read.
     */
    @Composable
    override fun invoke(scope: Any?, index: kotlin.Int) {
        // items[index] must exist; an index outside the list throws before any cast.
        when (variant) {
            // Search results leave their whole layout to SearchResultRow, which gets the
            // remembered callback.
            0 -> {
                val item = items[index] as SearchResult
                // Keying on both the handler and the item keeps the same click lambda across
                // recompositions, and a new item or new handler makes a new one.
                val onItemClick = remember(onClick, item) { { onClick(item) } }
                SearchResultRow(item, onItemClick)
            }
            // User row: an avatar, then a name line with an optional verified mark above the
            // @username, then a live badge at the end.
            1 -> {
                val user = items[index] as User
                val onUserClick = remember(onClick, user) { { onClick(user) } }
                // clickable comes before padding, so taps on the padded margin also open the user.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onUserClick).padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(user.avatarURL, 46f)
                    Spacer(modifier = Modifier.width(12.dp))
                    // The weight gives the column all the width the avatar and badge leave, so a
                    // long one-line name is cut with an ellipsis rather than widening the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A display name that is empty or only whitespace falls back to the
                            // username.
                            val text = if (!user.displayName.isBlank()) user.displayName else user.username
                            Text(
                                text = text,
                                color = TextPrimary,
                                fontSize = 15.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The mark is a 12dp white icon 4dp after the name, announced as
                            // "Verified" to screen readers.
                            if (user.isVerified) {
                                Spacer(modifier = Modifier.width(4.dp))
                                Icon(
                                    imageVector = VerifiedBadgeIcon,
                                    contentDescription = "Verified",
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.White
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(2.dp))
                        // The handle always shows the username with an @, even when the name line
                        // already fell back to it; for example, a user "ann" with a blank display
                        // name shows ann and @ann.
                        Text(
                            text = "@" + user.username,
                            color = TextSecondary,
                            fontSize = 12.sp
                        )
                    }
                    // The badge comes after the weighted column, so the name column gives up space
                    // to it instead of pushing it out of the row.
                    if (user.isLive) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // LiveBadge is added only for live users, after an 8dp gap.
                        LiveBadge()
                    }
                }
            }
            // Stream card: the fixed fill colour shows wherever no image is drawn, and the ratio
            // sets the height from the cell width.
            2 -> {
                val stream = items[index] as StreamItem
                // clickable comes after clip, so the touch ripple stays inside the 16dp rounded
                // corners.
                val onStreamClick = remember(onClick, stream) { { onClick(stream) } }
                // A 0.75 ratio gives a portrait card, so a 120dp wide grid cell is 160dp tall.
                Box(
                    modifier = Modifier.aspectRatio(0.75f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFF272727))
                        .clickable(onClick = onStreamClick)
                ) {
                    // Falls back to the streamer's avatar when there is no usable thumbnail
                    val imageUrl = stream.thumbnailURL?.takeIf { !it.isBlank() } ?: stream.user?.avatarURL
                    // Box children paint in order, so this image lies under the gradient and the
                    // texts that follow.
                    RemoteImage(imageUrl, null, Modifier.fillMaxSize(), ContentScale.Crop)
                    // The gradient goes from transparent at the top to 80% black at the bottom,
                    // which keeps the bottom-aligned title readable over bright thumbnails.
                    Box(
                        modifier = Modifier.fillMaxSize().background(
                            Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f)))
                        )
                    )
                    // The category and viewer count sit at the top, pushed to opposite ends of the
                    // 8dp-padded row.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = "\u25cf " + stream.category, fontSize = 11.sp)
                        Text(text = "\u2659 " + stream.viewerCount, fontSize = 12.sp)
                    }
                    // A blank title uses the streamer's display name. "Live" is used only when
                    // there is no user, so a blank display name is shown as it is.
                    val title = stream.title.ifBlank { stream.user?.displayName ?: "Live" }
                    // Bottom-start alignment puts the title over the darkest part of the gradient,
                    // and the title is held to one line.
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.BottomStart).padding(10.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
            }
            // Compact stream entry: the stream and its remembered click are passed to b_2.d.
            3 -> {
                val stream = items[index] as StreamItem
                val onStreamClick = remember(onClick, stream) { { onClick(stream) } }
                b_2.d(stream, onStreamClick)
            }
            else -> {
                // This branch takes every variant other than 0 to 3.
                val user = items[index] as User
                val onUserClick = remember(onClick, user) { { onClick(user) } }
                // UserListItem receives the user and the remembered click. The divider follows
                // inside the same item, so every entry, the last one included, ends with a
                // divider.
                UserListItem(user, onUserClick)
                // The divider starts 72dp in from the leading edge instead of spanning the full
                // width.
                HorizontalDivider(modifier = Modifier.padding(start = 72.dp), color = DividerColor)
            }
        }
    }
}
