/*
 * Runs the whole live-stream screen on a StreamViewModel kept in a ViewModelStore of its own, so
 * its scope can outlive the composition long enough for cleanup to finish. The host moves through
 * three screens chosen from view-model state: the setup form, the OBS key screen while the stream
 * waits for OBS, then the live view; a viewer goes straight to the live view after joining. Camera
 * mode asks for camera and microphone first and parks the start in pending until the permission
 * result arrives. The live view layers video, chat, controls, sheets, invite and PK overlays, and
 * launches all network work on the view model's scope.
 */
package app.live

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiClient
import app.core.model.Battle
import app.core.model.User
import app.core.model.WalletBalance
import app.cylara.BattleScreen
import app.cylara.PkChallenge
import app.cylara.renderVideoTrack
import app.stream.AcceptInviteAction
import app.stream.clearSignal
import app.stream.ComposableLambdas
import app.stream.Gift
import app.stream.GiftCatalog
import app.stream.GiftWireEvent
import app.stream.InviteButtonColor
import app.stream.InviteStatus
import app.stream.pollMessages
import app.stream.sendMessage
import app.stream.StartStreamJob
import app.stream.StatusActionButton
import app.stream.StreamCleanupJob
import app.stream.StreamEvent
import app.stream.StreamMode
import app.stream.StreamViewModel
import app.stream.writeSignal
import app.stream.cancelObsEndStream
import app.stream.drawChatGifts
import app.stream.drawGiftIcon
import app.stream.goLive
import app.stream.loadHostProfile
import app.stream.runPendingGiftClear
import app.stream.runSendGift
import app.stream.runStreamJoin
import app.stream.runWalletFetch
import app.stream.sendGift
import app.stream.showCopyableRow
import app.theme.StreamColors
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The choices for the setup chips; the first is the default category.
 */
private val categories = listOf(
    "Just Chatting", "Gaming", "IRL", "Music", "Art", "Sports", "Education", "Cooking", "Fitness", "Technology",
)

/**
 * A live stream. The host ([isHost], no [streamId]) sets a title, category and mode, then goes live from the camera
 * or with OBS; a viewer watches [streamId] of [hostId]. Both have the chat, likes and co-hosting; viewers send gifts.
 * A live host can challenge another live host ([challenge] first, when given) to a PK battle, shown over the stream.
 * Leaving ends the host's stream or takes the viewer off the count, then calls [onClose].
 */
@Composable
fun LiveStreamScreen(
    title: String, isHost: Boolean, streamId: String? = null, hostId: String? = null, challenge: User? = null, onClose: () -> Unit,
) {
    val context = LocalContext.current
    // One view model per screen: cleared once the screen is gone and its cleanup has run.
    val owner = remember { object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() } }
    // The factory gets the application context, so the view model holds no reference to this
    // screen's activity.
    val vm = viewModel(viewModelStoreOwner = owner) { StreamViewModel(context.applicationContext) }
    // Keyed on Unit, so onDispose runs only when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // The stream id is read at disposal time, not at composition.
            val id = vm.streamId.value
            // A stream that never started needs no cleanup, so the store is cleared at once;
            // otherwise the cleanup job runs first, because clearing the store cancels
            // viewModelScope and would cancel the job with it.
            if (id == null) owner.viewModelStore.clear()
            else vm.viewModelScope.launch { StreamCleanupJob(vm, id).run(); owner.viewModelStore.clear() }
        }
    }
    // Leaving runs the same cleanup job and calls onClose only after it finishes, so navigation
    // waits for the cleanup.
    val leave: () -> Unit = { vm.viewModelScope.launch { StreamCleanupJob(vm, vm.streamId.value).run(); onClose() } }
    // Runs once per entry: the host flag is always set, while a viewer with a stream id is seeded
    // with the host id, the title as host name and the stream id before joining.
    LaunchedEffect(Unit) {
        vm.isHost.value = isHost
        if (!isHost && streamId != null) {
            vm.hostUserId = hostId
            vm.hostName.value = title
            vm.streamId.value = streamId
            // Launched on the view model's scope rather than the effect's, so the join isn't
            // cancelled with the composition; the host profile loads before the join starts.
            vm.viewModelScope.launch {
                hostId?.let { loadHostProfile(vm, it) }
                runStreamJoin(vm, streamId)
            }
        }
    }
    val id by vm.streamId.collectAsState()
    val obsSetup by vm.isObsSetup.collectAsState()
    val obsLive by vm.isObsLive.collectAsState()
    val error by vm.errorMessage.collectAsState()
    // Room errors go to the same dialog as the view model's own errors.
    val roomError by vm.room.error.collectAsState()
    // Polling starts each time the stream id changes to non-null; because it runs on
    // viewModelScope, a restart of this effect does not cancel a poll launched earlier.
    LaunchedEffect(id) { if (id != null) vm.viewModelScope.launch { pollMessages(vm) } }

    // Required only for camera mode; an OBS start never checks them.
    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // Title, category and mode of a start that is waiting on the permission dialog.
    var pending by remember { mutableStateOf<Triple<String, String, StreamMode>?>(null) }
    var permissionDenied by remember { mutableStateOf(false) }
    // In OBS mode the setup flag is set before the job launches, so the screen switches to the key
    // view at once while the stream key is being created; camera mode goes live directly.
    val start = { t: String, c: String, mode: StreamMode ->
        if (mode == StreamMode.Obs) {
            vm.isObsSetup.value = true
            vm.viewModelScope.launch { with(StartStreamJob(vm, t, c)) { start() } }
        } else {
            vm.viewModelScope.launch { goLive(vm, t, c) }
        }
    }
    // The pending start is cleared before use, so a later result cannot replay it; any denied
    // permission, or a result arriving with no pending start, shows the denial dialog instead.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val request = pending
        pending = null
        if (request != null && granted.values.all { it }) start(request.first, request.second, request.third) else permissionDenied = true
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Branch order decides the screen: a host with no id and no OBS setup sees the form, a
        // host in OBS setup sees the key screen until obsLive turns true, and everything else,
        // including every viewer, gets the live view. For example, a host who picked OBS has
        // obsSetup true and obsLive false, so the second branch is taken.
        when {
            isHost && id == null && !obsSetup -> GoLiveSetup(title, onClose) { t, c, mode ->
                val allowed = permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
                // Permissions are checked at tap time; OBS skips them, and a missing one parks the
                // start in pending and launches the system prompt, whose callback resumes the
                // start.
                if (mode == StreamMode.Obs || allowed) start(t, c, mode) else { pending = Triple(t, c, mode); launcher.launch(permissions) }
            }
            isHost && obsSetup && !obsLive -> ObsSetup(vm)
            else -> LiveView(vm, isHost, hostId, challenge, leave)
        }
    }
    // The view model's error wins; a room error shows only while there is none.
    val shown = error ?: roomError
    // The empty onDismissRequest means the dialog closes only through OK.
    if (shown != null) AlertDialog(
        onDismissRequest = {},
        title = if (isHost && id == null) ComposableLambdas.StartFailedLambda else null,
        text = { Text(shown) },
        confirmButton = {
            TextButton({
                // Both sources are cleared, because the dialog shows whichever is non-null and
                // would stay up otherwise.
                vm.errorMessage.value = null
                vm.room.error.value = null
                // A viewer still without a stream id never joined, so OK leaves the screen; a host
                // stays to try again.
                if (!isHost && vm.streamId.value == null) onClose()
            }) { Text("OK") }
        },
    )
    if (permissionDenied) AlertDialog(
        onDismissRequest = { permissionDenied = false },
        title = ComposableLambdas.PermissionsNeededTitleLambda,
        text = { Text("Camera and microphone access are required to go live.") },
        confirmButton = { TextButton({ permissionDenied = false }) { Text("OK") } },
    )
}

/**
 * Collects title, category and mode for a new stream; nothing starts until a non-blank title is
 * confirmed in the dialog, and onStart gets the trimmed title.
 */
@Composable
private fun GoLiveSetup(initialTitle: String, onClose: () -> Unit, onStart: (String, String, StreamMode) -> Unit) {
    // Starts from the title passed in, so a caller-given title is prefilled.
    var title by remember { mutableStateOf(initialTitle) }
    var category by remember { mutableStateOf(categories.first()) }
    var mode by remember { mutableStateOf(StreamMode.Camera) }
    var confirm by remember { mutableStateOf(false) }
    var titleMissing by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Go live", color = Color.White, fontSize = 20.sp, modifier = Modifier.weight(1f))
            IconButton(onClose, content = ComposableLambdas.ExitButtonLambda)
        }
        // Input is cut to 80 characters as it is typed.
        OutlinedTextField(title, { title = it.take(80) }, Modifier.fillMaxWidth(), placeholder = ComposableLambdas.StreamTitlePlaceholderLambda)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(categories) { c -> FilterChip(category == c, { category = c }, label = { Text(c) }) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            FilterChip(mode == StreamMode.Camera, { mode = StreamMode.Camera }, label = { Text("Camera") })
            FilterChip(mode == StreamMode.Obs, { mode = StreamMode.Obs }, label = { Text("Stream with OBS") })
        }
        if (mode == StreamMode.Obs) ComposableLambdas.EncoderHintLambda()
        // A blank or whitespace-only title opens the title prompt instead of the confirmation.
        Button({ if (title.isBlank()) titleMissing = true else confirm = true }, Modifier.fillMaxWidth()) {
            // OBS goes on to the key screen first, so its button reads Continue.
            Text(if (mode != StreamMode.Obs) "Go Live Now" else "Continue")
        }
    }
    // The dialog's flag is cleared before onStart, so it does not reappear over the next screen.
    if (confirm) AlertDialog(
        onDismissRequest = { confirm = false },
        title = ComposableLambdas.StartStreamPromptLambda,
        confirmButton = { TextButton({ confirm = false; onStart(title.trim(), category, mode) }) { Text("Go Live") } },
        dismissButton = { TextButton({ confirm = false }) { Text("Cancel") } },
    )
    if (titleMissing) AlertDialog(
        onDismissRequest = { titleMissing = false },
        title = ComposableLambdas.AddTitleLambda,
        text = ComposableLambdas.TitleRequiredPromptLambda,
        confirmButton = { TextButton({ titleMissing = false }) { Text("OK") } },
    )
}

/** The OBS server URL and stream key, shown until OBS starts pushing and the stream is live. */
@Composable
private fun ObsSetup(vm: StreamViewModel) {
    // Null until the start job has created the ingress; it then switches the waiting text to the
    // URL and key rows.
    val ingress by vm.ingressResponse.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Stream with OBS", color = Color.White, fontSize = 20.sp)
        val keys = ingress
        if (keys == null) {
            Text("Creating your stream key…", color = StreamColors.Muted)
        } else {
            showCopyableRow("Server URL", keys.rtmpUrl)
            showCopyableRow("Stream Key", keys.streamKey)
            ComposableLambdas.ConnectInstructionsLambda()
            Text("Waiting for OBS to connect…", color = StreamColors.Muted)
        }
        TextButton({
            // The pending stream is ended first; then the id, the keys and the setup flag are
            // cleared, and with no id and setup off the parent shows the form again.
            vm.viewModelScope.launch {
                cancelObsEndStream(vm.streamId.value)
                vm.streamId.value = null
                vm.ingressResponse.value = null
                vm.isObsSetup.value = false
            }
        }) { Text("Cancel") }
    }
}

/**
 * The live view shared by host and viewer. Video is drawn first, then the controls column, then
 * sheets and dialogs, so later elements sit on top; which controls appear depends on isHost.
 */
@Composable
private fun LiveView(vm: StreamViewModel, isHost: Boolean, hostId: String?, challenge: User?, leave: () -> Unit) {
    val id by vm.streamId.collectAsState()
    val messages by vm.messages.collectAsState()
    val hostName by vm.hostName.collectAsState()
    val localVideo by vm.room.localVideoTrackFlow.collectAsState()
    val remoteVideos by vm.room.remoteVideosFlow.collectAsState()
    val isCoHost by vm.isCoHost.collectAsState()
    val inviteStatus by vm.inviteStatus.collectAsState()
    val invitedBy by vm.pendingInviterName.collectAsState()
    var text by remember { mutableStateOf("") }
    // Counted only in this composable; it only tints the heart once the user has liked at least
    // once.
    var likes by remember { mutableIntStateOf(0) }
    var giftSheet by remember { mutableStateOf(false) }
    var cohostSheet by remember { mutableStateOf(false) }
    var confirmEnd by remember { mutableStateOf(false) }
    // Opens at once when a host to challenge was passed in.
    var pkOpen by remember { mutableStateOf(challenge != null) }
    var battle by remember { mutableStateOf<Battle?>(null) }

    // The host shows its own camera; a viewer shows the remote track whose identity equals hostId,
    // and nothing until that track arrives.
    val main = if (isHost) localVideo else remoteVideos.firstOrNull { it.identity == hostId }?.track
    // Only the host's own preview is mirrored.
    main?.let { renderVideoTrack(it, vm.room.room, mirror = isHost, modifier = Modifier.fillMaxSize()) }
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.clip(RoundedCornerShape(4.dp)).background(StreamColors.Accent), content = { ComposableLambdas.LiveBadgeLambda() })
            Text(if (isHost) "You're live" else hostName.orEmpty(), color = Color.White, modifier = Modifier.weight(1f).padding(start = 8.dp))
            // A host must confirm ending the stream; a viewer leaves at once.
            IconButton({ if (isHost) confirmEnd = true else leave() }, content = ComposableLambdas.ExitButtonLambda)
        }
        // Co-hosts' cameras, and a co-hosting viewer's own camera.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Every remote track that isn't the host's, plus a viewer's own camera when it has
            // one; the host's own camera is already the main view. For example, a co-hosting
            // viewer with one other co-host gets 1 remote tile plus its own, 2 tiles.
            val tiles = remoteVideos.filter { it.identity != hostId }.map { it.track } + listOfNotNull(localVideo.takeIf { !isHost })
            tiles.forEach { renderVideoTrack(it, vm.room.room, modifier = Modifier.size(90.dp, 120.dp)) }
        }
        Spacer(Modifier.weight(1f))
        // With the messages reversed and reverseLayout on, the newest message sits at the bottom
        // and the list is anchored there.
        LazyColumn(Modifier.fillMaxWidth().height(180.dp), reverseLayout = true) {
            items(messages.asReversed()) { m ->
                Text("${m.user?.username ?: "Viewer"}: ${m.content}", color = Color.White, fontSize = 13.sp)
            }
        }
        if (isCoHost) Text("You're now a co-host!", color = StreamColors.Accent, fontSize = 12.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(text, { text = it }, Modifier.weight(1f), placeholder = ComposableLambdas.ChatPlaceholderLambda, singleLine = true)
            // Whitespace-only text, or a tap before a stream id exists, does nothing; the field
            // clears at once rather than after the send.
            IconButton({
                val content = text.trim()
                val current = id
                if (content.isNotEmpty() && current != null) {
                    text = ""
                    vm.viewModelScope.launch { sendMessage(vm, current, content) }
                }
            }, content = ComposableLambdas.SendButtonLambda)
            // The counter goes up even without a stream id; a failure of the like call is
            // swallowed.
            IconButton({ likes++; id?.let { vm.viewModelScope.launch { runCatching { ApiClient.likeStream(it) } } } }) {
                Icon(Icons.Default.Favorite, "Like", tint = if (likes > 0) StreamColors.Accent else Color.White)
            }
            // The same slot holds the gift button for a viewer and the PK button for the host.
            if (!isHost) IconButton({ giftSheet = true }) { Icon(Icons.Default.CardGiftcard, "Gift", tint = Color.White) }
            else IconButton({ pkOpen = true }) { Icon(Icons.Default.Bolt, "PK battle", tint = Color.White) }
            // The host opens the co-host sheet; a viewer calls requestInvite, and the pending hint
            // below says a second tap withdraws.
            IconButton({ if (isHost) cohostSheet = true else vm.requestInvite() }) {
                Icon(Icons.Default.GroupAdd, "Co-host", tint = if (isCoHost || inviteStatus == InviteStatus.Pending) StreamColors.Accent else Color.White)
            }
        }
        // Status text only for viewers: co-hosting takes precedence over the invite status, and
        // any other status shows nothing.
        if (!isHost) when {
            isCoHost -> TextButton({ leaveCoHost(vm) }) { Text("Stop co-hosting") }
            inviteStatus == InviteStatus.Pending -> Text("Co-host request sent · tap again to withdraw", color = StreamColors.Muted, fontSize = 12.sp)
            inviteStatus == InviteStatus.Declined -> Text("The host declined your request", color = StreamColors.Muted, fontSize = 12.sp)
        }
    }
    // Called after the column, so whatever it draws sits above the chat.
    drawChatGifts(messages, vm.events)
    val current = id
    // Both sheets need a stream id; a missing hostId reaches the gift sheet as an empty string.
    if (giftSheet && current != null) GiftSheet(vm, current, hostId.orEmpty()) { giftSheet = false }
    if (cohostSheet && current != null) CoHostSheet(vm, current) { cohostSheet = false }
    // A non-null inviter name raises the invite dialog; an empty name reads as "The host".
    invitedBy?.let { inviter ->
        val self = vm.room.localIdentity()
        // Tapping outside does nothing; both buttons clear the inviter name first, which closes
        // the dialog.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("${inviter.ifEmpty { "The host" }} invited you to co-host") },
            text = ComposableLambdas.CohostPermissionLambda,
            confirmButton = {
                TextButton({
                    vm.pendingInviterName.value = null
                    // Accepting needs both a stream id and the local identity; without either, the
                    // dialog only closes.
                    if (current != null && self != null) vm.viewModelScope.launch { AcceptInviteAction(vm, current, self)() }
                }) { Text("Accept") }
            },
            dismissButton = {
                TextButton({ vm.pendingInviterName.value = null; self?.let { vm.sendSignal(it, "declined") } }) { Text("Decline") }
            },
        )
    }
    // The PK challenge, then the battle over the live, which goes on underneath.
    if (isHost && current != null && pkOpen) Column(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.9f))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("PK battle", color = Color.White, fontSize = 18.sp, modifier = Modifier.weight(1f).padding(16.dp))
            IconButton({ pkOpen = false }, content = ComposableLambdas.ExitButtonLambda)
        }
        // A started battle closes the challenge overlay and is kept in battle for the battle
        // screen.
        PkChallenge(current, vm.room.localIdentity(), { pkOpen = false; battle = it }, challenged = challenge)
    }
    // Drawn after the challenge overlay; closing it sets battle back to null.
    battle?.let { BattleScreen(it) { battle = null } }
    if (confirmEnd) AlertDialog(
        onDismissRequest = { confirmEnd = false },
        title = ComposableLambdas.EndStreamPromptLambda,
        text = ComposableLambdas.EndStreamWarningLambda,
        confirmButton = { TextButton({ confirmEnd = false; leave() }) { Text("End stream") } },
        dismissButton = { TextButton({ confirmEnd = false }) { Text("Cancel") } },
    )
}

/**
 * Does nothing without a local identity or a stream id; otherwise co-hosting ends locally before
 * the signal is cleared over the network.
 */
private fun leaveCoHost(vm: StreamViewModel) {
    val self = vm.room.localIdentity() ?: return
    val id = vm.streamId.value ?: return
    vm.endCoHost()
    vm.viewModelScope.launch { clearSignal(vm, self, id) }
}

/** The host's co-host sheet: viewers' requests to accept or decline, and the viewers to invite or remove. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CoHostSheet(vm: StreamViewModel, streamId: String, onDismiss: () -> Unit) {
    // Pending viewer requests, and the status map by identity that chooses each viewer's button.
    val requests by vm.cohostRequests.collectAsState()
    val statuses by vm.cohostRequestStatuses.collectAsState()
    val viewers by vm.room.remoteParticipantsFlow.collectAsState()
    var query by remember { mutableStateOf("") }
    // An answer updates local state first, handling the signal and removing the request so the row
    // goes away at once, then writes the signal for that user.
    val answer = { userId: String, signal: String ->
        vm.handleSignal(userId, signal, "")
        vm.removeRequest(userId)
        vm.viewModelScope.launch { writeSignal(vm, userId, streamId, signal) }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, dragHandle = ComposableLambdas.DragHandleLambda) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Invite Co-Host", fontSize = 18.sp)
            requests.forEach { r ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("${r.displayName} wants to co-host", Modifier.weight(1f))
                    StatusActionButton("Accept", InviteButtonColor, Color.White) { answer(r.userId, "accepted") }
                    StatusActionButton("Decline", Color.Black.copy(alpha = 0.1f), Color.Black) { answer(r.userId, "declined") }
                }
            }
            OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), placeholder = ComposableLambdas.SearchViewersFieldLambda,
                leadingIcon = ComposableLambdas.LeadingIconLambda, singleLine = true)
            // A blank query matches every viewer, since after trim every name contains the empty
            // string.
            viewers.filter { it.name.contains(query.trim(), ignoreCase = true) }.forEach { m ->
                val invite = {
                    vm.cohostRequestStatuses.value += m.identity to "invited"
                    vm.viewModelScope.launch { writeSignal(vm, m.identity, streamId, "pending_invite") }
                }
                // Inviting marks the viewer invited locally before the pending_invite signal is
                // written.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(m.name.ifEmpty { "Viewer" }, Modifier.weight(1f))
                    // The status chooses the button: accepted offers Remove, invited does nothing
                    // when tapped, declined can be invited again, and no status offers Invite.
                    when (statuses[m.identity]) {
                        "accepted" -> StatusActionButton("Remove", StreamColors.Accent.copy(alpha = 0.15f), StreamColors.Accent) {
                            // Remove applies cleared locally, then clears that viewer's stored
                            // signal.
                            vm.handleSignal(m.identity, "cleared", "")
                            vm.viewModelScope.launch { clearSignal(vm, m.identity, streamId) }
                        }
                        "invited" -> StatusActionButton("Invited", Color.Black.copy(alpha = 0.1f), StreamColors.Muted) {}
                        "declined" -> StatusActionButton("Declined", Color.Black.copy(alpha = 0.1f), StreamColors.Muted) { invite() }
                        else -> StatusActionButton("Invite", InviteButtonColor, Color.White) { invite() }
                    }
                }
            }
        }
    }
}

/** The gift sheet: the balance in coins or test coins, and the catalog; a sent gift plays for everyone. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GiftSheet(vm: StreamViewModel, streamId: String, hostId: String, onDismiss: () -> Unit) {
    // State for this sheet only, created anew each time it opens; it is passed as MutableState so
    // the runner functions can update it.
    val wallet = remember { mutableStateOf<WalletBalance?>(null) }
    val walletError = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(true) }
    val testCoins = remember { mutableStateOf(false) }
    val popped = remember { mutableStateOf<Gift?>(null) }
    val sendError = remember { mutableStateOf<String?>(null) }
    // Id of the gift being sent; while it is non-null every tile is disabled.
    val sending = remember { mutableStateOf<String?>(null) }
    // The wallet loads once per opening of the sheet.
    LaunchedEffect(Unit) { runWalletFetch(wallet, walletError, loading) }
    // Runs again whenever the shown gift changes, including back to null.
    LaunchedEffect(popped.value) { runPendingGiftClear(popped) }
    // Without a local identity nothing is broadcast, but the sheet still closes.
    val onSent = { gift: Gift ->
        val self = vm.room.localIdentity()
        if (self != null) {
            val name = vm.room.room?.localParticipant?.name ?: "Viewer"
            // One gift per event with a fresh random id; sentAt is seconds with a fraction, so
            // 1500 ms since the epoch gives 1.5.
            val event = GiftWireEvent(UUID.randomUUID().toString(), gift.id, gift.name, 1, self, name, sentAt = System.currentTimeMillis() / 1000.0)
            // Shown to the sender at once; the room and the chat carry it to the others.
            vm.events.tryEmit(StreamEvent.Gift(event))
            vm.viewModelScope.launch { sendGift(vm, event, streamId, gift) }
        }
        onDismiss()
    }
    ModalBottomSheet(onDismissRequest = onDismiss, dragHandle = ComposableLambdas.DragHandleLambda) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Send a Gift", fontSize = 18.sp)
            // The balance follows the switch; if the wallet is null it shows as 0 once loading
            // ends.
            val balance = wallet.value?.let { if (testCoins.value) it.sandboxCoinBalance else it.coinBalance }
            Text(if (loading.value) "Loading your balance…" else "Balance: ${balance ?: 0} ${if (testCoins.value) "test coins" else "coins"}")
            Row(verticalAlignment = Alignment.CenterVertically) {
                Switch(testCoins.value, { testCoins.value = it })
                Text("Use test coins · no cash value", Modifier.padding(start = 8.dp))
            }
            (sendError.value ?: walletError.value)?.let { Text(it, color = StreamColors.Accent) }
            popped.value?.let { Text("You sent ${it.name}!") }
            LazyVerticalGrid(GridCells.Fixed(4), Modifier.height(320.dp)) {
                // Keyed by gift id so tiles keep their identity across recompositions.
                items(GiftCatalog.catalog, key = { it.id }) { gift ->
                    Column(
                        Modifier.padding(4.dp).clickable(enabled = sending.value == null) {
                            // Marked as sending and the previous error cleared before the launch,
                            // so the grid is disabled on the next recomposition.
                            sending.value = gift.id
                            sendError.value = null
                            vm.viewModelScope.launch {
                                runSendGift(gift, streamId, hostId, onSent, testCoins, wallet, popped, sendError, sending)
                            }
                        },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        drawGiftIcon(gift, Modifier.size(44.dp))
                        Text(gift.name, fontSize = 11.sp, maxLines = 1)
                        Text("${gift.coinCost}", fontSize = 11.sp, color = StreamColors.Muted)
                    }
                }
            }
        }
    }
}
