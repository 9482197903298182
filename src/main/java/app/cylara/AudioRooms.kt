/*
 * Lets users browse live audio rooms, start one and take part in one over LiveKit.
 * AudioRoomsScreen keeps the list, the start dialog and the joined room as remembered state, and
 * while a room is active it draws CylaRaScreen in its place. CylaRaScreen owns one LiveKitManager,
 * connects it with the join data and keeps the room detail in status, from which it decides
 * whether the local user may speak. When a listener gets the floor, launchJoinRoom fetches a new
 * join and reconnects with speaking on, and a joining flag allows only one attempt at a time. The
 * top-level functions go into the JVM class LiveHubScreensKt, which several files can share.
 */
@file:JvmName("LiveHubScreensKt")
@file:JvmMultifileClass

package app.cylara

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiClient
import app.core.model.CylaRaDetail
import app.core.model.CylaRaParticipant
import app.core.model.CylaRaSummary
import app.core.model.LiveKitJoin
import app.livekit.LiveKitManager
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Audio Rooms: the live rooms, "Start a room", and the room joined. */
@Composable
fun AudioRoomsScreen(onBack: () -> Unit) {
    // Jobs launched from taps and from closing a room run in this scope, so they are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    val rooms = remember { mutableStateOf(emptyList<CylaRaSummary>()) }
    // Non-null while a room is joined; it carries the room, its LiveKit join data and whether the
    // user hosts it.
    val active = remember { mutableStateOf<ActiveCylaRa?>(null) }
    val starting = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    // Passed to startRoomJob so that the Start button stays disabled while a start request is
    // running.
    val busy = remember { mutableStateOf(false) }
    val current = active.value
    // The early return draws the joined room instead of the list, so the list, its load effect,
    // the button and the dialog leave composition, while the states remembered above are kept.
    if (current != null) {
        return CylaRaScreen(current.room, current.join, current.isHost) {
            active.value = null
            // Clearing active brings the list back on the next recomposition; the list reload is
            // launched in the screen scope.
            scope.launch { loadListCoroutine(loading, failed, rooms) }
        }
    }
    // Keyed on Unit, so it runs each time this point enters composition, which also includes
    // coming back from a room.
    LaunchedEffect(Unit) { loadListCoroutine(loading, failed, rooms) }
    Box(Modifier.fillMaxSize().background(AppColors.Background)) {
        Column {
            liveHubHeader("Audio Rooms", onBack)
            when {
                // Both message branches need an empty list, so rooms that were already loaded stay
                // on screen even when a later load sets failed.
                rooms.value.isEmpty() && failed.value -> CenteredMessage("Couldn't load rooms.")
                rooms.value.isEmpty() && !loading.value -> EmptyState("No live rooms", "Start a room and talk with your fans.")
                else -> LazyColumn {
                    // Keying rows by room id keeps them stable across reloads; LazyColumn rejects
                    // duplicate keys, so ids must be unique.
                    items(rooms.value, key = { it.id }) { room ->
                        Row(Modifier.fillMaxWidth().clickable { scope.launch { joinRoomJob(room, active) } }.padding(14.dp, 10.dp)) {
                            Column(Modifier.weight(1f)) {
                                Text(room.title, color = Color.White, fontWeight = FontWeight.SemiBold)
                                // When the host is missing, the row shows an empty name before the
                                // dot, for example " · 12 listening".
                                Text("${room.host?.displayName ?: ""} · ${room.listenerCount} listening", color = AppColors.TextSecondary, fontSize = 12.sp)
                            }
                            LiveTag()
                        }
                    }
                }
            }
        }
        // Only sets starting; the dialog below is drawn while that flag is true.
        FloatingActionButton({ starting.value = true }, Modifier.align(Alignment.BottomEnd).padding(16.dp)) {
            Icon(Icons.Filled.Add, "Start a room")
        }
    }
    // The title field keeps at most 80 characters, and Start is enabled only while the title has
    // non-blank text and no start is busy.
    if (starting.value) AlertDialog(
        onDismissRequest = { starting.value = false },
        title = { Text("Start a room") },
        text = { LabeledTextField(title.value, { title.value = it.take(80) }, "Room title") },
        confirmButton = {
            TextButton({ scope.launch { startRoomJob(busy, title, starting, active) } }, enabled = title.value.isNotBlank() && !busy.value) { Text("Start") }
        },
        dismissButton = { TextButton({ starting.value = false }) { Text("Cancel") } },
    )
}

/**
 * An audio room joined: audio only, the host and speakers with their mics, listeners raising
 * their hands; the host invites hands up to speak and ends the room. The room's state is polled
 * every 3 s.
 */
@Composable
fun CylaRaScreen(room: CylaRaSummary, join: LiveKitJoin, isHost: Boolean, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One manager for each time this screen is shown; the DisposableEffect below hands it to
    // HandleDisposer, which builds the result that runs when the screen leaves.
    val manager = remember { LiveKitManager(context) }
    val status = remember { mutableStateOf<CylaRaDetail?>(null) }
    val raisedHand = remember { mutableStateOf(false) }
    val joining = remember { mutableStateOf(false) }
    // Starts true for the host, whose first connection already passes isHost as the speak flag, so
    // the effect below never makes the host join again.
    val publishing = remember { mutableStateOf(isHost) }
    val micOn by manager.microphoneEnabledFlow.collectAsState()
    val connectError by manager.error.collectAsState()
    DisposableEffect(manager) { HandleDisposer(manager, 0) }
    // Keyed on join, so a different join object restarts the connection.
    LaunchedEffect(join) { ConnectRoomCoroutine(manager, join, isHost)() }
    LaunchedEffect(room.id) { PollJoinStatusCoroutine(room, status)() }
    val detail = status.value
    // Null until the first detail arrives, or when the local identity is not in the participant
    // list.
    val me = detail?.allParticipants?.firstOrNull { it.userId == manager.localIdentity() }
    // The host always counts as a speaker; anyone else counts only once the detail lists them with
    // isSpeaker.
    val speaker = isHost || me?.isSpeaker == true
    // Given the floor: join again for a token that may publish, then the mic is on.
    LaunchedEffect(speaker) { if (speaker && !publishing.value) launchJoinRoom(scope, joining, manager, true, { publishing.value = true }, room) }
    Column(Modifier.fillMaxSize().background(AppColors.Background).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(room.title, Modifier.weight(1f), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            if (isHost) {
                // The host ends the room and a listener only leaves; both call endRoomCoroutine
                // and differ only in the true or false flag.
                TextButton({ scope.launch { endRoomCoroutine(manager, true, room, onClose) } }) { Text("End") }
            } else {
                IconButton({ scope.launch { endRoomCoroutine(manager, false, room, onClose) } }) {
                    Icon(Icons.Filled.Close, "Leave", tint = Color.White)
                }
            }
        }
        // The ended message appears only after a detail with isLive false has loaded; before the
        // first poll the room view is drawn from the summary.
        if (detail != null && !detail.isLive) CenteredMessage("This room has ended.") else Column(Modifier.weight(1f)) {
            // Before any detail arrives, the count comes from the room summary the list had.
            Text("${detail?.listenerCount ?: room.listenerCount} listening", color = AppColors.TextSecondary, fontSize = 12.sp)
            connectError?.let { Text(it, color = AppColors.Error) }
            LazyColumn(Modifier.weight(1f)) {
                // The "s" and "h" prefixes keep a user who is in both lists from producing the
                // same key twice.
                items(detail?.speakers.orEmpty(), key = { "s" + it.userId }) { RoomPerson(it, if (it.isHost) "Host" else "Speaker") }
                // Only the host sees raised hands, each with an invite button that passes that
                // person to grantSpeakCoroutine.
                if (isHost) items(detail?.raisedHands.orEmpty(), key = { "h" + it.userId }) { person ->
                    RoomPerson(person, "Hand raised") {
                        TextButton({ scope.launch { grantSpeakCoroutine(room, person) } }) { Text("Invite to speak") }
                    }
                }
            }
            if (speaker) {
                // Disabled until publishing is true, so a new speaker cannot toggle the mic before
                // the reconnection has finished.
                Button({ manager.toggleMicrophone() }, Modifier.fillMaxWidth(), enabled = publishing.value) { Text(if (micOn) "Mic on" else "Mic off") }
            } else {
                // raisedHand is set before the request is launched, so the button disables at
                // once; raiseHandCoroutine receives that state and false.
                Button(
                    { raisedHand.value = true; scope.launch { raiseHandCoroutine(raisedHand, false, room) } },
                    Modifier.fillMaxWidth(), enabled = !raisedHand.value,
                ) { Text(if (raisedHand.value) "Hand raised" else "Request to speak") }
            }
        }
    }
}

@Composable
private fun RoomPerson(person: CylaRaParticipant, role: String, action: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // The name falls back from a non-blank displayName to username and then to userId; a
            // blank displayName with username "host_1" shows "host_1".
            Text(person.user?.displayName?.ifBlank { null } ?: person.user?.username ?: person.userId, color = Color.White)
            Text(role, color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        action()
    }
}

/** Joins [room] again and connects [manager] with the mic on when [speak]; [onJoined] runs once connected. */
fun launchJoinRoom(
    scope: CoroutineScope,
    joining: MutableState<Boolean>,
    manager: LiveKitManager,
    speak: Boolean,
    onJoined: () -> Unit,
    room: CylaRaSummary,
) {
    // A second call while a join is still running does nothing, so repeated promotions never start
    // two connections.
    if (joining.value) return
    joining.value = true
    scope.launch {
        // A failed join is caught and ignored; no connection is made and onJoined does not run.
        runCatching { ApiClient.joinCylaRa(room.id) }.onSuccess {
            ConnectRoomCoroutine(manager, it.join, speak)()
            // onJoined runs only if the manager is still connected after the connection attempt,
            // so publishing turns true only on a live connection.
            if (!manager.disconnectedFlow.value) onJoined()
        }
        // Reset whether the join succeeded or failed, so a later promotion can try again.
        joining.value = false
    }
}
