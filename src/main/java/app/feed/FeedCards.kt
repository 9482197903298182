/*
 * Home-feed pages and their parts. VideosTab collects ReelsViewModel's tab, feed, loading and
 * error flows and hands them to FeedPager, whose pages FeedPage draws as ReelCard or StreamCard.
 * Whether a reel's player plays depends on which page is active, whether the screen is visible and
 * the mute flag. Each ReelCard owns an ExoPlayer from VideoCache for its video, binds it to the
 * lifecycle and releases it when the card leaves. A tapped reel is kept in VideosTab's selected
 * state, which opens ReelComments and, through the visible flag, makes no page active.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.ui.PlayerView
import app.api.ApiClient
import app.core.model.Reel
import app.core.model.ReelComment
import app.profile.VideoOptionsMenu
import app.reel.media.ActionRunner
import app.reel.media.VideoCache
import app.reporting.sheet.ReportSheet
import kotlinx.coroutines.launch

/** Options a reel can be reported for, in the reel menu. */
val reportReasons = listOf("Spam", "Nudity or sexual content", "Harassment or bullying", "Violence", "Something else")

/** A reel page: the looping video, its caption and its like, comment and options buttons. */
@Composable
fun ReelCard(
    reel: Reel,
    isActive: Boolean,
    isLiked: Boolean,
    onLike: () -> Unit,
    onComments: () -> Unit,
    showActions: Boolean = true,
    myId: String? = null,
    muted: Boolean = false,
) {
    val context = LocalContext.current
    // Keyed on the URL, so a new video gets a new player while recompositions keep the same one.
    val player = remember(reel.videoURL) { VideoCache.player(context, reel.videoURL) }
    // The user's pause (a tap), and whether the first frame is drawn yet.
    val paused = remember(reel.id) { mutableStateOf(false) }
    val rendered = remember(reel.id) { mutableStateOf(false) }
    val likeTicks = remember { mutableIntStateOf(0) }
    // Keyed on the player, so when the card leaves or the URL changes, the old player's listener
    // is removed and that player is released.
    DisposableEffect(player) {
        val listener = ReelPlayerListener(rendered, reel.videoURL)
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    val owner = LocalLifecycleOwner.current
    // Registered with the current lifecycle owner together with the paused state; the observer is
    // removed when the owner or the player changes.
    DisposableEffect(owner, player) {
        val observer = LifecycleBinder(player, 0, paused)
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    // Re-run when the page becomes active or inactive, on a tap, or when mute changes. For
    // example, a tap on the current page sets paused to true, so playWhenReady turns false while
    // the volume still follows muted.
    LaunchedEffect(isActive, paused.value, muted) {
        player.volume = if (muted) 0f else 1f
        player.playWhenReady = isActive && !paused.value
    }
    Box(
        Modifier.fillMaxSize().background(Color.Black).pointerInput(reel.id, isLiked) {
            detectTapGestures(
                onDoubleTap = {
                    if (!isLiked) onLike()
                    likeTicks.intValue++
                },
                onTap = { paused.value = !paused.value },
            )
        },
    ) {
        // The factory builds the view that shows the player, and its result is cast to PlayerView.
        AndroidView(factory = { PlayerCallbacks(player, 1).invoke(it) as PlayerView }, modifier = Modifier.fillMaxSize())
        if (paused.value) Text("Paused", color = Color.White, modifier = Modifier.align(Alignment.Center))
        Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
            // A reel with no user shows just "@".
            Text("@" + (reel.user?.username ?: ""), color = Color.White)
            reel.caption?.let { Text(it, color = Color.White) }
        }
        if (showActions) {
            Column(Modifier.align(Alignment.BottomEnd).padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                IconButton(onClick = onLike) {
                    Icon(
                        if (isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = if (isLiked) "Unlike" else "Like",
                        tint = if (isLiked) Color.Red else Color.White,
                    )
                }
                // The counts come straight from the reel object; the like button here does not
                // change them itself.
                Text(reel.likeCount.toString(), color = Color.White)
                IconButton(onClick = onComments) { Icon(Icons.Filled.ChatBubble, "Comments", tint = Color.White) }
                Text(reel.commentCount.toString(), color = Color.White)
                // own needs a known myId equal to the reel's owner, and it decides which report
                // reasons the menu gets.
                ReelMenu(reel, own = myId != null && reel.userId == myId)
            }
        }
    }
}

/** The reel's ⋮ menu: record, share, report, download (VideoOptionsMenu). */
@Composable
private fun ReelMenu(reel: Reel, own: Boolean) {
    val context = LocalContext.current
    val open = remember { mutableStateOf(false) }
    val reporting = remember { mutableStateOf(false) }
    // viewModel with a fixed key returns the same ProfileViewModel for every reel menu under the
    // same ViewModelStoreOwner.
    val profileVM: app.profile.ProfileViewModel = viewModel(key = "reel-menu")
    // A camera preview launcher with an empty result handler, handed to VideoOptionsMenu.
    val recorder = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.TakePicturePreview(),
    ) { }
    // Own reels get an empty reason list; other reels get reportReasons.
    val reasons = remember(own) { derivedStateOf { if (own) emptyList() else reportReasons } }
    Box {
        IconButton(onClick = { open.value = true }) { Icon(Icons.Filled.MoreVert, "Reel options", tint = Color.White) }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            // VideoOptionsMenu returns content that is invoked with the DropdownMenu's column
            // scope; the open state is passed in as well.
            VideoOptionsMenu(
                recorder, { shareReel(context, reel) }, { reporting.value = true }, reasons,
                profileVM, reel.id, reel.videoURL, { }, open,
            ).invoke(this)
        }
    }
    // Placed outside the Box, so the sheet can stay up after the dropdown closes; dismissing
    // clears reporting.
    if (reporting.value) {
        ReportSheet("reel", reel.id, reel.userId, reel.user?.username, onDismiss = { reporting.value = false })
    }
}

/** Shares a link to the reel (ActionRunner kind 4). */
private fun shareReel(context: android.content.Context, reel: Reel) {
    ActionRunner(context, 4, reel)()
}

/** A live stream page: its thumbnail, title and viewer count; tapping it opens the stream. */
@Composable
fun StreamCard(stream: app.core.model.StreamItem, isActive: Boolean, onOpen: () -> Unit) {
    // The background colour differs for the active page; both the card and its Watch Live button
    // call onOpen.
    Box(Modifier.fillMaxSize().background(if (isActive) Color(0xFF301040) else Color.DarkGray).clickable(onClick = onOpen)) {
        coil.compose.AsyncImage(model = stream.thumbnailURL, contentDescription = null, modifier = Modifier.fillMaxSize())
        Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
            Text("LIVE", color = Color.White, modifier = Modifier.background(Color.Red).padding(horizontal = 6.dp))
            Text(stream.title, color = Color.White)
            Text("@" + (stream.user?.username ?: "") + " · " + stream.viewerCount + " watching", color = Color.White)
            TextButton(onClick = onOpen) { Text("Watch Live") }
        }
    }
}

/** What the player callbacks hand DisposableEffect: on dispose, kind 0 releases the player and kind 1 pauses it. */
class PlayerDisposeEffect(private val player: androidx.media3.exoplayer.ExoPlayer, private val kind: Int) :
    androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() = if (kind == 0) player.release() else player.pause()
}

/** A reel page of the reels pager (PullRefreshContent). */
@Composable
fun videoCard(video: Reel, isActive: Boolean, isLiked: Boolean, onLike: () -> Unit, onComments: () -> Unit, isRefreshing: Boolean) {
    // Refreshing makes the page inactive, so the reel does not play while the feed reloads.
    ReelCard(video, isActive && !isRefreshing, isLiked, onLike, onComments)
}

/** A plain label over the feed. */
@Composable
fun feedLabel(text: String) {
    Text(text, color = Color.White)
}

/** One page of the feed pager. */
@Composable
fun FeedPage(
    page: Int,
    pagerState: PagerState,
    viewModel: ProfileViewModel,
    myId: String,
    onAction: (FeedItem) -> Unit,
    feedItems: State<List<FeedItem>>,
    isMuted: MutableState<Boolean>,
    isScreenVisible: State<Boolean>,
) {
    // getOrNull guards against a page index past the end, e.g. page 5 after a refresh shrank the
    // feed to 3 items; such a page draws nothing.
    val item = feedItems.value.getOrNull(page) ?: return
    // A collection of liked reel ids; membership decides the heart state.
    val liked by viewModel.likedReels.collectAsState()
    // Only the pager's current page plays, and none plays while the screen is not visible, such as
    // while a comments sheet is open.
    val isActive = pagerState.currentPage == page && isScreenVisible.value
    when (item) {
        is ReelItem -> ReelCard(
            item.reel, isActive, item.reel.id in liked, { viewModel.toggleLike(item.reel.id) }, { onAction(item) },
            myId = myId, muted = isMuted.value,
        )
        is StreamItem -> StreamCard(item.stream, isActive) { onAction(item) }
    }
}

/** Shown instead of the pager when the feed is empty. */
@Composable
fun EmptyVideosMessage(isRefreshing: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(if (isRefreshing) "Loading…" else "No videos yet. Pull down to refresh.", color = Color.White)
    }
}

/**
 * The home feed: For You / Following / Live tabs over the pager of reels and live streams, with
 * pull to refresh and the comments of the reel that is opened.
 */
@Composable
fun VideosTab(
    myId: String?,
    onOpenStream: (app.core.model.StreamItem) -> Unit,
    onSearch: () -> Unit,
    onNotifications: () -> Unit,
    onUpload: () -> Unit,
    onCapture: () -> Unit,
    viewModel: ReelsViewModel,
) {
    val tab by viewModel.currentTab.collectAsState()
    val items = viewModel.feed.collectAsState()
    val loading = viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    val refreshing = remember { mutableStateOf(false) }
    // Copied from the loading flow on every recomposition, so FeedPager's refresh state follows
    // loading.
    refreshing.value = loading.value
    val selected = remember { mutableStateOf<Reel?>(null) }
    // False exactly while a reel is selected, i.e. while its comments are open, which makes every
    // page inactive.
    val visible = remember { derivedStateOf { selected.value == null } }
    // The page count is read through the lambda, so it follows the feed size as it changes.
    val pagerState = rememberPagerState { items.value.size }
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // A chip tap stores the tab and rebuilds the feed for it. For Following only, it also
            // passes myId to selectFollowingOf. The chip highlight comes from currentTab.
            listOf(FeedTab.FOR_YOU to "For You", FeedTab.FOLLOWING to "Following", FeedTab.LIVE to "Live").forEach { (t, label) ->
                FilterChip(selected = tab == t, onClick = {
                    viewModel.feedTab.value = t
                    viewModel.rebuildFeed()
                    if (t == FeedTab.FOLLOWING) viewModel.selectFollowingOf(myId)
                }, label = { Text(label) })
            }
            TextButton(onClick = onUpload) { Text("Upload") }
            TextButton(onClick = onCapture) { Text("Story") }
            TextButton(onClick = onSearch) { Text("Search") }
            TextButton(onClick = onNotifications) { Text("Alerts") }
        }
        error?.let { Text(it, color = Color.Red, modifier = Modifier.padding(8.dp)) }
        // A reel tap opens its comments and a stream tap opens the stream. The mute state is
        // created here as unmuted, and the last lambda asks the view model for a forced refresh.
        FeedPager(pagerState, items, refreshing, viewModel, myId ?: "", { item ->
            when (item) {
                is ReelItem -> selected.value = item.reel
                is StreamItem -> onOpenStream(item.stream)
            }
        }, remember { mutableStateOf(false) }, visible) { viewModel.refresh(true) }
    }
    // Drawn after the Column while a reel is selected; a posted comment is reported to the view
    // model with that reel's id.
    selected.value?.let { reel ->
        ReelComments(reel, onDismiss = { selected.value = null }) { viewModel.onCommentAdded(reel.id) }
    }
}

/** The comments of a reel in a sheet, with a field to add one. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReelComments(reel: Reel, onDismiss: () -> Unit, onCommentAdded: () -> Unit) {
    // Keyed on the reel id, so another reel starts with an empty list; the draft text and the
    // error are not keyed.
    val comments = remember(reel.id) { mutableStateOf<List<ReelComment>>(emptyList()) }
    val text = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // A failed load leaves the list empty and shows the message.
    LaunchedEffect(reel.id) {
        runCatching { ApiClient.fetchReelComments(reel.id) }
            .onSuccess { comments.value = it }
            .onFailure { error.value = it.message }
    }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text("Comments")
            error.value?.let { Text(it, color = Color.Red) }
            LazyColumn(Modifier.fillMaxWidth()) {
                items(comments.value, key = { it.id }) { c -> Text("@" + (c.user?.username ?: "") + "  " + c.content) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(text.value, { text.value = it }, Modifier.weight(1f), placeholder = { Text("Add a comment…") })
                // The trimmed text is captured before launching, so edits made while the request
                // runs are not sent. On success the returned comment is appended at the end and
                // the field is cleared. On failure the text stays for another try and the error is
                // shown.
                TextButton(enabled = text.value.isNotBlank(), onClick = {
                    val content = text.value.trim()
                    scope.launch {
                        runCatching { ApiClient.addReelComment(reel.id, content) }
                            .onSuccess {
                                comments.value = comments.value + it
                                text.value = ""
                                onCommentAdded()
                            }
                            .onFailure { error.value = it.message }
                    }
                }) { Text("Post") }
            }
        }
    }
}
