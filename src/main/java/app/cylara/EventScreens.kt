/*
 * Live events screens: LiveEventsScreen shows a sorted list and replaces itself with the create
 * form or an opened event. EventScreen loads the event detail whenever a reloads counter changes
 * and picks one action from the detail's flags: start, buy a ticket or watch. A non-null watch
 * swaps in eventJoinContent, which owns a LiveKitManager and shows the videos; leaving passes the
 * reloads counter to LeaveEventCoroutine. CreateEventForm collects the fields and a date-then-time
 * pick, which formatIsoTime turns into the ISO start that is shown and sent. The compiled class
 * for these functions is named EventScreens.
 */
@file:JvmName("EventScreens")

package app.cylara

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import app.core.model.Event
import app.core.model.EventDetail
import app.core.model.LiveKitJoin
import app.home.MappingFunction
import app.home.parseIsoMillis
import app.livekit.LiveKitManager
import app.livekit.RemoteVideo
import app.theme.Accent
import app.theme.AppColors
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale

/** Live Events: live first, then upcoming, then ended; "Create event"; an event opened. */
@Composable
fun LiveEventsScreen(onBack: () -> Unit) {
    val events = remember { mutableStateOf(emptyList<Event>()) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val creating = remember { mutableStateOf(false) }
    val open = remember { mutableStateOf<Event?>(null) }
    val event = open.value
    // creating is checked before an opened event, and each branch returns so that the list and its
    // effect leave composition.
    when {
        creating.value -> return CreateEventForm { creating.value = false }
        event != null -> return EventScreen(event) { open.value = null }
    }
    // Keyed on Unit, so it runs again whenever the list comes back after the form or an event is
    // closed, and the list is reloaded.
    LaunchedEffect(Unit) { loadEventsJob(events, loading, error) }
    Column(Modifier.fillMaxSize().background(AppColors.Background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { liveHubHeader("Live Events", onBack) }
            IconButton({ creating.value = true }) { Icon(Icons.Filled.Add, "Create event", tint = Color.White) }
        }
        // The list is sorted again on every recomposition from the current events.
        val sorted = events.value.sortedForList()
        when {
            // The error is shown only when nothing is listed; the null check on the same line is
            // what allows the !! read after it.
            sorted.isEmpty() && error.value != null -> CenteredMessage(error.value!!)
            sorted.isEmpty() && !loading.value -> EmptyState("No events yet", "Create one and sell tickets for coins.")
            else -> LazyColumn {
                // The key is MappingFunction(20)'s result asserted non-null; a null result throws,
                // and keys must be unique for LazyColumn.
                items(sorted, key = { MappingFunction(20)(it)!! }) { EventCard(it) { open.value = it } }
            }
        }
    }
}

/** An event: its ticket, starting it (host), watching it and leaving. */
@Composable
fun EventScreen(event: Event, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val detail = remember { mutableStateOf<EventDetail?>(null) }
    val loading = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val startError = remember { mutableStateOf("") }
    val watch = remember { mutableStateOf<EventWatch?>(null) }
    // Incrementing this counter changes the key of the effect below, which makes it load the
    // detail again; it starts at 0, so there is one load when the screen opens.
    val reloads = remember { mutableIntStateOf(0) }
    LaunchedEffect(reloads.intValue) { LoadEventCoroutine(event, detail, loading, error)() }
    val shown = detail.value
    val watching = watch.value
    // While watching, the event page is replaced by the video screen; leaving clears watch first
    // and then launches LeaveEventCoroutine with the publish flag, error and reloads.
    if (watching != null) {
        return eventJoinContent(watching.join, watching.publish, event.title) {
            watch.value = null
            scope.launch { LeaveEventCoroutine(watching.publish, event, error, reloads)() }
        }
    }
    // Every action sets busy, clears both error messages and launches its job; each job receives
    // busy to clear it again, and the trailing Unit makes the lambda return Unit instead of the
    // Job.
    val launchJob = { job: suspend () -> Unit -> busy.value = true; error.value = null; startError.value = ""; scope.launch { job() }; Unit }
    Column(Modifier.fillMaxSize().background(AppColors.Background).verticalScroll(rememberScrollState())) {
        liveHubHeader(event.title, onBack)
        Column(Modifier.padding(16.dp)) {
            // Host, start time and description prefer the loaded detail and fall back to the
            // list's event until it arrives; the price always comes from the event.
            val host = shown?.host ?: event.host
            Text("Hosted by ${host?.displayName?.ifBlank { null } ?: host?.username ?: ""}", color = AppColors.TextSecondary)
            // An unreadable or missing start shows as an empty line, because eventTime returns
            // null for it.
            Text(eventTime(shown?.startsAt ?: event.startsAt) ?: "", color = Color.White)
            Text(eventPrice(event.priceCoins), color = Color.White)
            (shown?.description ?: event.description)?.let { Text(it, color = AppColors.TextSecondary) }
            if (shown?.isLive == true) LiveTag()
            // error wins over startError, and a blank startError counts as no message.
            val message = error.value ?: startError.value.ifBlank { null }
            if (message != null) Text(message, color = AppColors.Error)
            // The branches are checked in order: ended, then host and not live, then no canWatch,
            // then watch. A host whose event is already live falls past Start and gets Buy or
            // Watch depending on canWatch.
            if (shown != null) when {
                shown.hasEnded -> Text("This event has ended.", color = AppColors.TextSecondary)
                // startEventCoroutine reports into startError instead of error, and it also
                // receives watch and detail.
                shown.isHost && !shown.isLive -> Button({ launchJob { startEventCoroutine(event, detail, watch, startError, busy) } }, enabled = !busy.value) { Text("Start event") }
                !shown.canWatch -> Button({ launchJob { BuyTicketCoroutine(event, detail, error, busy)() } }, enabled = !busy.value) { Text("Buy ticket · ${eventPrice(event.priceCoins)}") }
                else -> Button({ launchJob { JoinEventCoroutine(event, watch, error, busy)() } }, enabled = !busy.value) { Text("Watch") }
            }
            // Hidden for the host even when hasTicket is true.
            if (shown?.hasTicket == true && !shown.isHost) Text("You have a ticket.", color = AppColors.TextSecondary)
        }
    }
}

/**
 * The opt-in is needed for the Material 3 date and time picker APIs used here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateEventForm(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // Both prices are kept as digit-only strings and handed to createEventJob as they are, and
    // either can be empty.
    val priceNaira = remember { mutableStateOf("") }
    val priceCoins = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    // Remembered once, so the default start stays fixed while the form is open: at 14:37 it is
    // today at 15:00, and at 23:20 it is tomorrow at 00:00, because minute starts at 0.
    val nextHour = remember { java.time.LocalDateTime.now().plusHours(1) }
    // The date is kept as UTC-midnight milliseconds, the form a Material 3 DatePicker reads and
    // returns, even though nextHour is a local date and time.
    val date = remember { mutableStateOf<Long?>(nextHour.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()) }
    val hour = remember { mutableIntStateOf(nextHour.hour) }
    val minute = remember { mutableIntStateOf(0) }
    // 0 means no dialog, 1 the date step and 2 the time step.
    val picking = remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize().background(AppColors.Background).verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.Filled.Close, "Close", tint = Color.White) }
            Text("Create Event", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.padding(16.dp)) {
            LabeledTextField(title.value, { title.value = it.take(120) }, "Title")
            LabeledTextField(description.value, { description.value = it.take(1000) }, "Description", minLines = 3, maxLines = 5)
            // Pasting "1,500" keeps "1500", because every character that is not a digit is
            // dropped.
            LabeledTextField(priceNaira.value, { priceNaira.value = it.filter(Char::isDigit) }, "Price (₦)")
            LabeledTextField(priceCoins.value, { priceCoins.value = it.filter(Char::isDigit) }, "Price (coins)")
            Text("Start time", color = AppColors.TextSecondary, modifier = Modifier.padding(top = 8.dp))
            // The picked day at the chosen local hour becomes a UTC instant; at 15:00 in a zone
            // one hour ahead of UTC, the result is 14:00Z on that day.
            val start = formatIsoTime(date.value ?: 0, hour.intValue, minute.intValue)
            // Tapping the shown start opens the date step, which then leads into the time step.
            Text(eventTime(start) ?: "", Modifier.clickable { picking.intValue = 1 }.padding(vertical = 8.dp), color = Accent)
            if (error.value.isNotBlank()) Text(error.value, color = AppColors.Error)
            // Enabled only with a non-blank title; createEventJob receives onBack and every piece
            // of form state, including error and submitting, for its outcome.
            Button(
                { submitting.value = true; error.value = ""; scope.launch { createEventJob(onBack, date, hour, minute, title, priceNaira, priceCoins, description, error, submitting) } },
                Modifier.fillMaxWidth(), enabled = title.value.isNotBlank() && !submitting.value,
            ) { Text("Create event") }
        }
    }
    if (picking.intValue == 1) {
        // Seeded from the current date; the picker state exists only while step 1 is drawn, so
        // each time it opens it starts from the stored date.
        val state = rememberDatePickerState(date.value)
        DatePickerDialog(
            { picking.intValue = 0 },
            { TextButton({ state.selectedDateMillis?.let { date.value = it }; picking.intValue = 2 }) { Text("Next") } },
            dismissButton = { TextButton({ picking.intValue = 0 }) { Text("Cancel") } },
        ) { DatePicker(state) }
    }
    if (picking.intValue == 2) {
        // Seeded from the stored time; OK copies the hour and minute back, while dismissing or
        // Cancel closes the dialog and leaves them unchanged.
        val state = rememberTimePickerState(hour.intValue, minute.intValue)
        AlertDialog(
            { picking.intValue = 0 },
            { TextButton({ hour.intValue = state.hour; minute.intValue = state.minute; picking.intValue = 0 }) { Text("OK") } },
            dismissButton = { TextButton({ picking.intValue = 0 }) { Text("Cancel") } },
            text = { TimePicker(state) },
        )
    }
}

/** The name lowered code (StepDispatcher) calls the title row by. */
@Composable
fun eventHeader(title: String, onBack: () -> Unit) = liveHubHeader(title, onBack)

/** An event joined through LiveKit: the host publishes camera and mic, viewers watch. */
@Composable
fun eventJoinContent(join: LiveKitJoin, publish: Boolean, title: String, onLeave: () -> Unit) {
    val context = LocalContext.current
    // One manager for each time this screen is shown; it is handed to HandleDisposer when the
    // screen leaves composition.
    val manager = remember { LiveKitManager(context) }
    val local by manager.localVideoTrackFlow.collectAsState()
    val remote by manager.remoteVideosFlow.collectAsState()
    DisposableEffect(manager) { HandleDisposer(manager, 0) }
    // Keyed on join, so a new join object connects again with the same publish flag.
    LaunchedEffect(join) { joinRoomCoroutine(manager, join, publish) }
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f).padding(12.dp), color = Color.White, fontWeight = FontWeight.Bold)
            // The publisher gets an End text button and a viewer a close icon, and both call the
            // same onLeave.
            if (publish) TextButton(onLeave) { Text("End") } else IconButton(onLeave) { Icon(Icons.Filled.Close, "Leave", tint = Color.White) }
        }
        // publish is passed as mirror, so only the publisher's own camera preview is mirrored.
        VideoGrid(local, remote, publish, manager.room)
        // Shown below the grid only while there is neither a local track nor any remote video.
        if (local == null && remote.isEmpty()) CenteredMessage("Waiting for the host's video…")
    }
}

/** The local camera (mirrored when [mirror]) and each remote video, one under another. */
@Composable
fun VideoGrid(local: LocalVideoTrack?, remote: List<RemoteVideo>, mirror: Boolean, room: Room?) {
    Column {
        // A 9:16 ratio makes each video taller than it is wide: a width of 360 dp gives a height
        // of 640 dp.
        local?.let { renderVideoTrack(it, room, mirror, Modifier.fillMaxWidth().aspectRatio(9 / 16f)) }
        remote.forEach { video ->
            Text(video.name, color = Color.White, fontSize = 12.sp)
            // Remote videos are never mirrored, whatever is passed for the local preview.
            renderVideoTrack(video.track, room, false, Modifier.fillMaxWidth().aspectRatio(9 / 16f))
        }
    }
}

/** The picked day (UTC midnight, as a date picker gives it) at [hour]:[minute] here, as an ISO instant. */
fun formatIsoTime(dateMillis: Long, hour: Int, minute: Int): String =
    Instant.ofEpochMilli(dateMillis).atZone(ZoneOffset.UTC).toLocalDate().atTime(hour, minute)
        .atZone(ZoneId.systemDefault()).toInstant().toString()

/** Live first, then upcoming, then ended; earlier starts first within each. */
internal fun List<Event>.sortedForList() = sortedWith(compareBy({ MappingFunction(18)(it) as Int }, { MappingFunction(19)(it) as Long }))

/** The start for sorting; a missing or unreadable one sorts last. */
fun Event.parseStartAt(): Long = parseIsoMillis(startsAt) ?: Long.MAX_VALUE

/**
 * Null when parseIsoMillis cannot read the string; otherwise it shows the weekday, day, short
 * month and 24-hour time in the device's locale and default zone.
 */
internal fun eventTime(iso: String?): String? =
    parseIsoMillis(iso)?.let { SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()).format(Date(it)) }

/**
 * Zero or a negative count shows "Free"; 250 shows "250 coins".
 */
internal fun eventPrice(coins: Int) = if (coins > 0) "$coins coins" else "Free"
