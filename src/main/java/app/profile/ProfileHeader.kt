/*
 * Builds the top item of the profile grid as a class that holds the state it reads and the
 * callbacks it fires, and is invoked like a composable function. One Box stacks the first reel's
 * video, a dark gradient and a column of content: identity and level, stats, badges, two info
 * cards, actions for the own profile, and two tabs. It loads nothing itself. It reads the State
 * values it was given and writes back only through showEdit, openedList and tabSelection. The
 * backdrop video plays only while the grid sits at its first two items and none of the edit,
 * share, dialog or list flags is set.
 */
package app.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.LiveStream
import app.core.model.Reel
import app.core.model.User
import app.core.model.WalletBalance

/**
 * Header item of the profile list: video backdrop, name, stats, badges, actions and tabs.
 */
class ProfileHeader(
    val videosState: State<List<Reel>>,
    val listState: LazyGridState,
    val showEdit: MutableState<Boolean>,
    val showShare: MutableState<Boolean>,
    val openedDialog: MutableState<String?>,
    val openedList: MutableState<String?>,
    val isOwnProfile: Boolean,
    val displayName: String,
    val userState: State<User?>,
    val context: Context,
    val level: Int,
    val giftCount: Int?,
    val likeCount: Int,
    val onCoinsClick: () -> Unit,
    val walletState: State<WalletBalance?>,
    val streamsState: State<List<LiveStream>>,
    val onStreamClick: (LiveStream) -> Unit,
    val uploadRef: ActivityResultLauncher<Intent>?,
    val onShareClick: () -> Unit,
    val tabSelection: MutableState<Boolean>
) {

    /**
     * Everything outside click lambdas is read from the State fields during composition, so a
     * change to any of them recomposes this header.
     */
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope
    ) {

        // Only the top corners are rounded, so the bottom edge meets the next list item flush.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
        ) {

            // Only the first reel serves as the backdrop, and a blank URL shows no video. The dark
            // overlay and the content are drawn either way, and both are sized to the Column below
            // through matchParentSize.
            videosState.value.firstOrNull()?.let { reel ->
                if (reel.videoURL.isNotBlank()) {
                    // Plays only while the header is in view and no dialog or sheet is open.
                    VideoSection(
                        videoUrl = reel.videoURL,
                        listState.firstVisibleItemIndex <= 1 && !showEdit.value && !showShare.value &&
                            openedDialog.value == null && openedList.value == null,
                        Modifier.matchParentSize()
                    )
                }
            }

            // The overlay dims the backdrop from 0.58 alpha at the top to 0.68 at the bottom, and
            // it is drawn even when no video is shown.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.58f), Color.Black.copy(alpha = 0.68f))
                        )
                    )
            )

            // The padding adds 24 dp above the content but nothing below, so the last child sits
            // directly on the Box's lower edge.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // The identity column takes the remaining width, which leaves the fixed 54 dp
                // level circle at the right edge.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // displayName arrives as a plain String, so the name does not follow
                        // userState the way the handle, badges and counts do.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(displayName, fontSize = 24.sp, fontWeight = FontWeight.Bold)

                            // Only an explicit true shows the check. A null user and a false flag
                            // both hide it.
                            if (userState.value?.isVerified == true) {
                                Icon(
                                    Icons.Filled.Verified,
                                    "Verified",
                                    Modifier.padding(start = 6.dp).size(16.dp)
                                )
                            }

                            // A null content description leaves this icon out of accessibility
                            // announcements.
                            Icon(
                                Icons.Filled.LiveTv,
                                null,
                                Modifier.padding(start = 6.dp).size(18.dp)
                            )
                        }

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // With no user or no username, this shows "ID: @" and the copy action
                            // puts an empty string on the clipboard.
                            Text(
                                "ID: @" + (userState.value?.username ?: ""),
                                color = SecondaryTextColor,
                                fontSize = 14.sp
                            )
                            // The clickable comes after size, so the tap area is just the 14 dp
                            // icon and does not include its start padding.
                            Icon(
                                Icons.Filled.ContentCopy,
                                "Copy ID",
                                Modifier
                                    .padding(start = 6.dp)
                                    .size(14.dp)
                                    .clickable {
                                        // userState is read at tap time, so the copied value
                                        // reflects the latest user, not the one from the last
                                        // composition.
                                        val clipboard =
                                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        // The clip is labelled "ID" and holds the bare username
                                        // without the "@". For example, a screen showing "ID:
                                        // @alex" copies "alex".
                                        clipboard.setPrimaryClip(
                                            ClipData.newPlainText("ID", userState.value?.username ?: "")
                                        )
                                    },
                                tint = SecondaryTextColor
                            )
                        }
                    }

                    Column(
                        modifier = Modifier
                            .size(54.dp)
                            .border(2.dp, Color.Gray.copy(alpha = 0.7f), CircleShape),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("Lv", color = SecondaryTextColor, fontSize = 11.sp)
                        // level is shown as plain text with no capping or formatting. For example,
                        // 12 appears as "12" under the small "Lv" label.
                        Text(level.toString(), fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                    }
                }

                // Follower and following counts fall back to 0 while userState is null, so a
                // profile that is still loading shows zeros instead of hiding the stats.
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                    // Each non-null openedList key ("followers", "following", "fanclub") also pauses
                    // the backdrop video until it is cleared back to null.
                    ProfileStat(
                        value = userState.value?.followerCount ?: 0,
                        label = "Fans",
                        onClick = { openedList.value = "followers" }
                    )
                    ProfileStat(
                        value = userState.value?.followingCount ?: 0,
                        label = "Following",
                        onClick = { openedList.value = "following" }
                    )

                    // A non-null giftCount takes the place of likeCount, and the label follows.
                    // For example, giftCount 0 shows "0 Gifts", not likes. The tap does something
                    // only on the own profile.
                    ProfileStat(
                        value = giftCount ?: likeCount,
                        label = if (giftCount != null) "Gifts" else "Likes",
                        onClick = { if (isOwnProfile) onCoinsClick() }
                    )

                    // Other users' profiles therefore always show three stats, and the own profile
                    // shows three or four.
                    if (isOwnProfile) {
                        // Coins appears only on the own profile, and only once a wallet balance is
                        // present. A null wallet hides the entry instead of showing 0.
                        walletState.value?.let { wallet ->
                            ProfileStat(
                                value = wallet.coinBalance,
                                label = "Coins",
                                onClick = onCoinsClick
                            )
                        }
                    }
                }

                // Unlike the stats row, the badge row scrolls sideways, so any number of badges
                // fits. Its scroll position is kept only while this header stays composed.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // For level 7 this reads "♜ Lv.7", repeating the level circle as a badge.
                    ProfileBadge("♜ Lv.${level}")

                    // Only the first character is uppercased, so "moderator" becomes "Moderator".
                    // A null role shows "Creator", but an empty role string shows just the symbol.
                    ProfileBadge(
                        "▣ ${userState.value?.role?.replaceFirstChar { it.uppercase() } ?: "Creator"}"
                    )

                    // This is the same isLive flag that retitles the Lives card below, so the
                    // badge and the card title always agree.
                    if (userState.value?.isLive == true) {
                        ProfileBadge("Live now")
                    }

                    // Copying the value into a local lets isNullOrBlank smart-cast it, so it can
                    // be passed to ProfileBadge as a non-null String.
                    val country = userState.value?.country
                    // A null or blank country adds no badge.
                    if (!country.isNullOrBlank()) {
                        ProfileBadge(country)
                    }
                }

                // weight(1f) on each card splits the row's width equally between them.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The subtitle repeats the follower count with a "users" suffix. 120 followers
                    // gives "120 users", and a null user gives "0 users".
                    ProfileInfoCard(
                        "Fan Club",
                        "${userState.value?.followerCount ?: 0} users",
                        Icons.Filled.Groups,
                        Modifier.weight(1f)
                    ) { openedList.value = "fanclub" }

                    // The title comes from the user's isLive flag, not from the stream list.
                    // Tapping opens only the first stream, and an empty list does nothing.
                    ProfileInfoCard(
                        if (userState.value?.isLive == true) "Live now" else "Lives",
                        "${streamsState.value.size} streams",
                        Icons.Filled.LiveTv,
                        Modifier.weight(1f)
                    ) { streamsState.value.firstOrNull()?.let(onStreamClick) }
                }

                // The action row appears only on the own profile, so another user's header goes
                // straight from the info cards to the tabs.
                if (isOwnProfile) {
                    // The three buttons share the width equally after two 8 dp gaps.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        ProfileActionButton("Upload", Icons.Filled.Upload, Modifier.weight(1f)) {
                            // A null launcher makes Upload a no-op. The picker accepts any video
                            // MIME type.
                            uploadRef?.launch(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"))
                        }
                        ProfileActionButton("Edit", Icons.Filled.Edit, Modifier.weight(1f)) {
                            // Edit only sets showEdit. Because showEdit is part of the playback
                            // condition above, this also pauses the backdrop video.
                            showEdit.value = true
                        }
                        // Share only calls onShareClick and does not set showShare itself, so the
                        // video pauses during sharing only if the caller sets that flag.
                        ProfileActionButton("Share", Icons.Filled.Share, Modifier.weight(1f), onShareClick)
                    }
                }

                // The tabs are plain clickable columns 24 dp apart. Tapping the tab that is
                // already selected writes the same value again and changes nothing.
                Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                    // tabSelection holds a Boolean, not an index. false means "Profile" (index 0)
                    // and true means "Honor" (index 1), so only two tabs can be represented.
                    listOf("Profile", "Honor").forEachIndexed { index, tab ->
                        Column(
                            modifier = Modifier.clickable { tabSelection.value = index == 1 },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The same comparison drives the colour, the weight and the underline,
                            // so all three change together when the selection flips.
                            Text(
                                tab,
                                color = if (tabSelection.value == (index == 1)) Color.White else SecondaryTextColor,
                                fontSize = 20.sp,
                                fontWeight = if (tabSelection.value == (index == 1)) FontWeight.SemiBold else FontWeight.Normal
                            )
                            Spacer(Modifier.height(6.dp))
                            // The underline is always laid out at 18 by 3 dp and only its colour
                            // changes, so switching tabs does not shift the labels.
                            Box(
                                Modifier
                                    .width(18.dp)
                                    .height(3.dp)
                                    .background(
                                        if (tabSelection.value == (index == 1)) Color.White else Color.Transparent,
                                        RoundedCornerShape(2.dp)
                                    )
                            )
                        }
                    }
                }

                // Closes the header with a 0.5 dp line at 14 percent white. It spans only the
                // padded column, so it stops 16 dp short of each side.
                HorizontalDivider(thickness = 0.5.dp, color = Color.White.copy(alpha = 0.14f))
            }
        }
    }
}
