/*
 * Draws a user's profile as one three-column lazy grid in a black box. A back and
 * settings-or-report row sits over the grid, and on another user's profile a follow and message
 * bar does too. ProfileTabScreen collects the view model's flows and asks it to load the profile
 * whenever the viewed or signed-in user changes. It derives the display name, level and photo list
 * from what it collected. Remembered flags decide which sheet or dialog shows: edit, follower
 * list, report, reel deletion, the reel viewer or the error alert. ProfileScreen wires the same
 * screen into the shell's overlays, and the small composables here are its building blocks.
 */
package app.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.api.ApiClient
import app.billing.model.EditProfileSheet
import app.core.model.Reel
import app.reporting.sheet.ModerationContent
import app.reporting.sheet.ReportSheet
import app.core.model.User
import app.main.Overlay
import app.main.ViewStoryButton
import app.model.LiveStream
import app.ui.formatCount
import app.upload.MediaUploadViewModel
import app.ui.theme.ErrorColor
import app.ui.theme.SheetBackground
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/** An image picker launcher, as the edit form's photo buttons take it. */
typealias ContentRef = ActivityResultLauncher<String>

/** The profile tab's model is the profile view model. */
typealias ProfileTabViewModel = ProfileViewModel

/** The profile state the lowered profile screen reads is the profile view model. */
typealias ProfileState = ProfileViewModel

/** Captions and stat labels on the profile. */
val SecondaryTextColor = Color.White.copy(alpha = 0.45f)

/** Unearned achievements. */
val TextDisabled = Color.White.copy(alpha = 0.38f)

/** The translucent rounded card behind profile rows and buttons. */
fun Modifier.listItemStyle(): Modifier =
    clip(RoundedCornerShape(12.dp))
        .background(Color.White.copy(alpha = 0.11f))
        .border(0.8.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(12.dp))

/** A small rounded chip such as "Lv.3", the role or "Live now". */
@Composable
fun ProfileBadge(text: String) {
    // The pill background is drawn before the padding, so it wraps the text plus its 10 by 5 dp
    // inset.
    Text(
        text,
        Modifier.background(Color.White.copy(alpha = 0.11f), CircleShape).padding(horizontal = 10.dp, vertical = 5.dp),
        fontSize = 12.sp,
    )
}

/** A round translucent icon button over the profile, such as Back or Settings. */
@Composable
fun ActionIconButton(icon: ImageVector, label: String, onClick: () -> Unit) {
    // The background follows the 40 dp size, so the dark disc fills the whole touch target behind
    // the 22 dp icon.
    IconButton(onClick, Modifier.size(40.dp).background(Color.Black.copy(alpha = 0.35f), CircleShape)) {
        Icon(icon, label, Modifier.size(22.dp), tint = Color.White)
    }
}

/** One header stat: the formatted count over its caption. */
@Composable
fun ProfileStat(value: Int, label: String, onClick: () -> Unit) {
    // The whole column is the tap target, so tapping either the count or its caption fires
    // onClick.
    Column(Modifier.clickable(onClick = onClick)) {
        Text(formatCount(value), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = SecondaryTextColor, fontSize = 12.sp)
    }
}

/** A header card such as "Fan Club" or "Live now": an icon disc, a title and a subtitle. */
@Composable
fun ProfileInfoCard(title: String, subtitle: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    // The card is clipped and styled before clickable, so the ripple stays inside the rounded
    // shape. The 12 dp padding comes last, so it insets only the content and not the tap area.
    Row(
        modifier.height(64.dp).listItemStyle().clickable(onClick = onClick).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(38.dp).background(Color.White, CircleShape), contentAlignment = Alignment.Center) {
            Icon(icon, null, Modifier.size(18.dp), tint = Color.Black)
        }
        Column {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = SecondaryTextColor, fontSize = 12.sp)
        }
    }
}

/** An own-profile action (Upload, Edit, Share): an icon over its label. */
@Composable
fun ProfileActionButton(label: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    // The modifiers come in the same order as the info card's: style, then click, then padding, so
    // the whole rounded button responds to taps.
    Column(
        modifier.listItemStyle().clickable(onClick = onClick).padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, label, Modifier.size(16.dp))
        Text(label, fontSize = 11.sp)
    }
}

/** The header's backdrop: the video muted and looping, playing only while [playing] and the screen is resumed. */
@Composable
fun VideoSection(videoUrl: String, playing: Boolean, modifier: Modifier) {
    val context = LocalContext.current
    // Each URL gets one player: a new videoUrl builds a fresh muted, looping, prepared player, and
    // the effect keyed on player below releases the one it replaces.
    val player = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUrl))
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
            prepare()
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect reruns whenever the player, the playing flag or the lifecycle changes, and the
    // previous observer is removed first. Playback starts at once only when playing is true and
    // the screen is already resumed.
    DisposableEffect(player, playing, lifecycle) {
        player.playWhenReady = playing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        // ON_RESUME restores the requested state instead of forcing play, so a header asked not to
        // play stays still. ON_PAUSE and ON_STOP always stop it.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) player.playWhenReady = playing
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) player.playWhenReady = false
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    // This effect is keyed on the player alone, so toggling playing never releases it; only a new
    // URL or leaving composition does.
    DisposableEffect(player) { onDispose { player.release() } }
    AndroidView(
        factory = {
            PlayerView(it).apply {
                // There are no on-screen controls, and zoom mode fills the given bounds by
                // cropping the video instead of letterboxing it.
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                this.player = player
            }
        },
        modifier = modifier,
    )
}

/** The edit-profile form inside its sheet; the arguments are the sheet's states in EditProfileSheet's order. */
@Composable
fun ColumnScope.EditProfileForm(
    avatarPicker: ContentRef,
    user: User,
    coverPicker: ContentRef,
    displayName: MutableState<String>,
    bio: MutableState<String>,
    country: MutableState<String>,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    onSaved: (User) -> Unit,
    avatarPreview: MutableState<Uri?>,
    avatarUrl: MutableState<String?>,
    uploadingAvatar: MutableState<Boolean>,
    saving: MutableState<Boolean>,
    coverUrl: MutableState<String?>,
    uploadingCover: MutableState<Boolean>,
    avatarError: MutableState<String?>,
) {
    // The sheet is rebuilt only when the user or one of the three other keys changes. The
    // MutableState holders are not keys, so the form keeps the ones it was first given until then.
    val content = remember(user, onDismiss, scope, onSaved) {
        EditProfileSheet(
            avatarPicker, user, coverPicker, displayName, bio, country, onDismiss, scope, onSaved,
            avatarPreview, avatarUrl, uploadingAvatar, saving, coverUrl, uploadingCover, avatarError,
        )
    }
    // The remembered sheet is invoked with this ColumnScope, so its content lays out inside the
    // caller's column.
    content(this)
}

/**
 * The "Fans" (followers) or "Following" list of [userId] in a sheet; [listType] is the header's key
 * ("followers", "following" or "fanclub"). Tapping a user closes the sheet and opens that profile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FollowListSheet(userId: String, listType: String, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    // Only "following" gets its own title; "followers", "fanclub" and any other key all read
    // "Fans".
    val title = if (listType == "following") "Following" else "Fans"
    // Both states are keyed on userId and listType, so switching lists starts empty, with no stale
    // error, until the new load fills them.
    val users = remember(userId, listType) { mutableStateOf<List<User>>(emptyList()) }
    val error = remember(userId, listType) { mutableStateOf<String?>(null) }
    // loadFollowers receives the chosen title along with the two states it fills.
    LaunchedEffect(userId, listType) { loadFollowers(title, userId, users, error) }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = SheetBackground) {
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            Text(title, Modifier.padding(16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // An error shows above the list instead of replacing it, so users already loaded stay
            // visible.
            error.value?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = ErrorColor) }
            LazyColumn(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
                // User ids are the item keys, and the lazy list throws if the same id appears
                // twice.
                items(users.value, key = { it.id }) { user ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onDismiss(); onSelect(user.id) }.padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ProfileAvatar(user.avatarURL)
                        Column {
                            Text(user.displayName.ifBlank { user.username }, fontWeight = FontWeight.SemiBold)
                            Text("@" + user.username, color = SecondaryTextColor, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A profile (the signed-in user's own when [userId] == [currentUserId]): photos, the header with
 * its stats, the reels grid or the achievements, follow and message for another user's profile,
 * the follower lists and, on the own profile, the edit sheet.
 */
@Composable
fun ProfileTabScreen(
    userId: String,
    currentUserId: String?,
    onMenuAction: (() -> Unit)?,
    onItemAction: ((Any?) -> Unit)?,
    onMenuSelect: ((Any?) -> Unit)?,
    onOpenWallet: (() -> Unit)?,
    onOpenSettings: (() -> Unit)?,
    onMessageUser: ((User) -> Unit)?,
    onBack: () -> Unit,
    onOpenPost: ((LiveStream) -> Unit)?,
    onOpenUser: (String) -> Unit,
    viewModel: ProfileViewModel,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val profile = viewModel.profileState.collectAsState()
    val reels = viewModel.reels.collectAsState()
    val wallet = viewModel.wallet.collectAsState()
    val lives = viewModel.liveStreams.collectAsState()
    val isFollowing = viewModel.isFollowing.collectAsState()
    val loading = viewModel.isLoading.collectAsState()
    val error = viewModel.errorMessage.collectAsState()
    // The profile reloads when either id changes, including when the viewer signs in or out while
    // it is open.
    LaunchedEffect(userId, currentUserId) { viewModel.loadProfile(userId, currentUserId) }

    // A null currentUserId never matches, so a signed-out viewer always sees another user's
    // layout.
    val isOwnProfile = userId == currentUserId
    val showEdit = remember { mutableStateOf(false) }
    val showShare = remember { mutableStateOf(false) }
    val openedDialog = remember { mutableStateOf<String?>(null) }
    // The list sheet, the Honor tab and the report flag are keyed on userId, so they reset when
    // another profile opens in place. The edit, share and dialog flags above survive the change.
    val openedList = remember(userId) { mutableStateOf<String?>(null) }
    val honorTab = remember(userId) { mutableStateOf(false) }
    val selectedReel = remember { mutableStateOf<Reel?>(null) }
    val heldReel = remember { mutableStateOf<Reel?>(null) }
    val reporting = remember(userId) { mutableStateOf(false) }
    // A tapped reel opens the reel viewer at it, over this profile's reels; closing it clears the selection.
    val viewerOpen = remember { mutableStateOf(false) }
    // The viewer works on this copy: a like replaces it, and it is overwritten from the view model
    // each time the reels change.
    val viewerReels = remember { mutableStateOf(reels.value) }
    val commentsReel = remember { mutableStateOf<Reel?>(null) }
    LaunchedEffect(reels.value) { viewerReels.value = reels.value }
    LaunchedEffect(selectedReel.value) { if (selectedReel.value != null) viewerOpen.value = true }
    // Without this reset, tapping the same reel again would leave the key unchanged, and the
    // effect above would not reopen the viewer.
    LaunchedEffect(viewerOpen.value) { if (!viewerOpen.value) selectedReel.value = null }

    val user = profile.value
    // An unloaded profile gives an empty name.
    val displayName = user?.displayName?.ifBlank { user.username } ?: ""
    // A negative like total is shown and weighed as 0.
    val totalLikes = (user?.totalLikes ?: 0).coerceAtLeast(0)
    // Gifts received count only on the own profile; the level weighs them with fans, likes, reels and lives.
    val balance = if (isOwnProfile) wallet.value?.earningsBalance else null
    val activity = (user?.followerCount ?: 0) * 2.0 + totalLikes + reels.value.size * 10 + lives.value.size * 20
    // Another user with 50 fans, 200 likes, 3 reels and 1 live has activity 100 + 200 + 30 + 20 =
    // 350. Then 350 / 10 = 35, whose square root is about 5.9, truncated to 5, plus 1 gives level
    // 6. On the own profile, an earnings balance of 500 adds 50, giving sqrt(40) ≈ 6.3 and level
    // 7. Level 99 needs balance/10 plus activity of at least 96,040.
    val level = (sqrt(((balance ?: 0) / 10.0 + activity) / 10).toInt() + 1).coerceIn(1, 99)
    // The avatar comes first, then the cover. Blank URLs are dropped, and an identical avatar and
    // cover collapse into one page.
    val imageUrls = listOfNotNull(user?.avatarURL, user?.coverURL).filter { it.isNotBlank() }.distinct()
    val gridState = rememberLazyGridState()
    // Upload picks a video and posts it as a reel.
    val uploader: MediaUploadViewModel = viewModel()
    val uploadMessage = uploader.message.collectAsState()
    // A cancelled pick returns no data, so nothing is uploaded.
    val uploadPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { uploader.upload(context, it, "reel") }
    }
    // The header is built again on each recomposition from these states and values. Sharing uses
    // the username, or the user id when the profile hasn't loaded.
    val header = ProfileHeader(
        reels, gridState, showEdit, showShare, openedDialog, openedList, isOwnProfile, displayName, profile, context,
        level, balance, totalLikes, { onOpenWallet?.invoke() }, wallet, lives, { stream -> onOpenPost?.invoke(stream) },
        uploadPicker, { shareProfile(context, displayName, user?.username ?: userId) }, honorTab,
    )

    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // The grid has three equal columns with 3 dp gaps. Full-width items span all three,
            // and reel and achievement cells fill the rows between them.
            LazyVerticalGrid(
                GridCells.Fixed(3),
                Modifier.fillMaxSize(),
                state = gridState,
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                fullWidth { ProfilePhotos(imageUrls, displayName) }
                // The header uses the same full span as fullWidth but is invoked with the item
                // scope itself.
                item(span = { GridItemSpan(maxLineSpan) }) { header(this) }
                // The Honor tab swaps the about card and reels for achievement cells; the photos,
                // the header and the bottom spacer stay.
                if (!honorTab.value) {
                    fullWidth { ProfileAbout(user, isOwnProfile, reels.value.size, totalLikes, lives.value.size) }
                    if (reels.value.isEmpty()) fullWidth { Text("No reels yet", Modifier.padding(24.dp), color = SecondaryTextColor) }
                    val cell = VideoCard(reels.value, selectedReel.value != null, selectedReel, heldReel)
                    // Reel ids are the item keys, so they must be unique within the list, or the
                    // grid throws.
                    items(reels.value.size, key = { reels.value[it].id }) { cell(this, it) }
                } else {
                    val achievements = achievementsOf(user, reels.value.size, lives.value.size, totalLikes)
                    val cell = ListItemContent(0, achievements)
                    // Achievements have no keys, so cells are matched by position, which holds
                    // because achievementsOf returns a fixed order.
                    items(achievements.size) { cell(this, it) }
                }
                // The trailing spacer lets the last row scroll clear of the bars drawn over the
                // bottom of the box.
                fullWidth { Box(Modifier.height(96.dp)) }
            }
            // This row is drawn after the grid, so the Box stacks it above the scrolling content.
            Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ActionIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Back", onBack)
                Box(Modifier.weight(1f))
                if (isOwnProfile) ActionIconButton(Icons.Filled.Settings, "Settings") { onOpenSettings?.invoke() }
                else ActionIconButton(Icons.Filled.Flag, "Report or block") { reporting.value = true }
            }
            // The upload status shows only on the own profile, as a rounded note at the bottom
            // while the uploader holds a message.
            if (isOwnProfile) uploadMessage.value?.let {
                Text(it, Modifier.align(Alignment.BottomCenter).padding(16.dp).background(Color(0xFF2E2E36), RoundedCornerShape(12.dp)).padding(12.dp))
            }
            if (!isOwnProfile) {
                Row(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black.copy(alpha = 0.85f)).padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Disabled while a load or a follow change runs, so a double tap can't send two.
                    Button({ followOrUnfollow(scope, viewModel, userId) }, Modifier.weight(1f), enabled = !loading.value) {
                        // The label follows the view model's flag, not the tap, so it changes only
                        // when isFollowing is updated.
                        Text(if (isFollowing.value) "Following" else "Follow")
                    }
                    // The button does nothing until the profile has loaded, or when no
                    // onMessageUser is given.
                    OutlinedButton({ user?.let { onMessageUser?.invoke(it) } }, Modifier.weight(1f)) {
                        ProfileButtons.messageButton(this)
                    }
                }
            }
            val opened = selectedReel.value
            // The viewer needs both the open flag and a selection. It is drawn last in the box, so
            // it covers the grid and both bars.
            if (viewerOpen.value && opened != null) {
                ModerationContent.ReelViewer(viewerReels, opened.id, viewModel, currentUserId ?: "", commentsReel, viewerOpen, userId)
            }
        }
    }
    // The sheet needs a loaded user. Saving writes the returned user straight into profileState,
    // so the header updates without a reload, and then closes the sheet.
    if (showEdit.value && user != null) {
        EditProfileSheet(user, onDismiss = { showEdit.value = false }, onSaved = {
            viewModel.profileState.value = it
            showEdit.value = false
        })
    }
    // The list key becomes listType, and onOpenUser gets the tapped user's id after the sheet
    // closes itself.
    openedList.value?.let { FollowListSheet(userId, it, { openedList.value = null }, onOpenUser) }
    if (reporting.value) ReportSheet("user", userId, userId, user?.username, { reporting.value = false })
    // A long press on an own reel asks before deleting it.
    heldReel.value?.takeIf { isOwnProfile }?.let { reel ->
        AlertDialog(
            onDismissRequest = { heldReel.value = null },
            confirmButton = {
                TextButton({
                    // The held reel is cleared before the delete starts, so the dialog closes at
                    // once. The delete runs in the composition's scope and is cancelled if the
                    // screen leaves composition.
                    heldReel.value = null
                    scope.launch { DeleteReelAction(reel, viewModel)(this) }
                }) { ProfileButtons.deleteButton(this) }
            },
            dismissButton = { TextButton({ heldReel.value = null }) { ProfileButtons.cancelButton(this) } },
            title = { Text("Delete this reel?") },
            text = { Text("This will permanently remove the reel and its video.") },
        )
    }
    // Dismissing or confirming clears the view model's message, which hides the dialog; a new
    // message shows it again.
    error.value?.let { message ->
        AlertDialog(
            onDismissRequest = { viewModel.errorMessage.value = null },
            confirmButton = { TextButton({ viewModel.errorMessage.value = null }) { ProfileButtons.okButton(this) } },
            text = { Text(message) },
        )
    }
}

/** The profile as an overlay of the signed-in shell: settings, chats, stories and live streams open as overlays. */
@Composable
fun ProfileScreen(
    userId: String,
    myId: String?,
    onOpenOverlay: (Overlay) -> Unit,
    onMessage: (Overlay) -> Unit,
    onBack: () -> Unit,
    onOpenProfile: (String) -> Unit,
    viewModel: ProfileViewModel,
) {
    // The wallet and menu callbacks are null here, so those taps do nothing. Settings, chats and
    // live streams open as overlays.
    ProfileTabScreen(
        userId, myId, null, null, null, null,
        onOpenSettings = { onOpenOverlay(Overlay.Settings) },
        onMessageUser = { user -> onMessage(Overlay.Chat(ApiClient.directMessageKey(myId ?: "", user.id), user)) },
        onBack = onBack,
        onOpenPost = { stream -> onOpenOverlay(Overlay.WatchLive(stream)) },
        onOpenUser = onOpenProfile,
        viewModel = viewModel,
    )
    // The story button is emitted after the profile and shares its view model and overlay
    // callback.
    ViewStoryButton(viewModel, onOpenOverlay)
}

/**
 * Wraps the content in a grid item that spans every column of its line.
 */
private fun LazyGridScope.fullWidth(content: @Composable () -> Unit) =
    item(span = { GridItemSpan(maxLineSpan) }) { content() }

/** Follow or unfollow [userId]; the flag stays raised until FollowToggler has finished. */
private fun followOrUnfollow(scope: CoroutineScope, viewModel: ProfileViewModel, userId: String) {
    // The flag is raised before launching, so the follow button disables on the next frame rather
    // than only once the coroutine runs.
    viewModel.isLoading.value = true
    scope.launch { FollowToggler(viewModel, userId)() }
}

private fun shareProfile(context: Context, displayName: String, handle: String) {
    // The profile is shared as plain text through the system chooser. Uri.encode escapes the
    // handle, so a space or slash stays within one path segment.
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "Check out $displayName on LIVEHUB https://app.livehub.example/profile/" + Uri.encode(handle))
    context.startActivity(Intent.createChooser(intent, "Share profile"))
}

/** Avatar and cover, swiped through; initials when the user has neither. */
@Composable
private fun ProfilePhotos(imageUrls: List<String>, displayName: String) {
    // The page count is read through a lambda, so the pager follows the list when the photos load.
    val pager = rememberPagerState { imageUrls.size }
    Box(Modifier.fillMaxWidth().height(240.dp).background(Color(0xFF202024)), contentAlignment = Alignment.Center) {
        if (imageUrls.isEmpty()) {
            // With no photos, the first letter of the name stands in; an empty name shows nothing.
            Text(displayName.take(1).uppercase(), fontSize = 64.sp, fontWeight = FontWeight.Bold)
        } else {
            HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
                AsyncImage(imageUrls[page], "Profile photo", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
    }
}

/** Bio (or a prompt), join month and the reel, like and live counts. */
@Composable
private fun ProfileAbout(user: User?, isOwnProfile: Boolean, reelCount: Int, likes: Int, liveCount: Int) {
    Column(Modifier.padding(16.dp).fillMaxWidth().listItemStyle().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // takeIf makes a blank bio count as missing; the owner sees a prompt and a visitor a
        // neutral line.
        val bio = user?.bio?.takeIf { it.isNotBlank() }
            ?: if (isOwnProfile) "Add a bio to tell people about yourself." else "No bio yet."
        Text(bio, color = SecondaryTextColor, fontSize = 14.sp)
        // This keeps the first seven characters of createdAt, which are the year and month for an
        // ISO-formatted timestamp. With no date, only "Joined" remains.
        Text("Joined " + (user?.createdAt?.take(7) ?: ""), color = SecondaryTextColor, fontSize = 12.sp)
        Text("$reelCount reels · ${formatCount(likes)} likes · $liveCount lives", color = SecondaryTextColor, fontSize = 12.sp)
    }
}

/** The Honor tab: (title, caption, earned) per achievement; thresholds are inclusive. */
private fun achievementsOf(user: User?, reelCount: Int, liveCount: Int, likes: Int): List<Triple<String, String, Boolean>> {
    // Fans default to 0 for an unloaded profile. Thresholds compare with >=, so 999 fans earns
    // "Rising" but not "Popular", and exactly 10 reels earns both reel items.
    val fans = user?.followerCount ?: 0
    return listOf(
        Triple("Verified", "Verified creator", user?.isVerified == true),
        Triple("First Reel", "Posted a reel", reelCount > 0),
        Triple("Storyteller", "10 reels", reelCount >= 10),
        Triple("On Air", "Went live", liveCount > 0),
        Triple("Regular Host", "10 lives", liveCount >= 10),
        Triple("Rising", "100 fans", fans >= 100),
        Triple("Popular", "1K fans", fans >= 1000),
        Triple("Loved", "1K likes", likes >= 1000),
        Triple("Adored", "10K likes", likes >= 10000),
    )
}
