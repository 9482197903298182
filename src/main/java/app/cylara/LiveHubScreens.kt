/*
 * Composables of the Live tab, plus small shared pieces that other live screens reuse.
 * LiveHubScreen reads LiveHubViewModel.section to choose between the hub itself and the Live
 * Events or Audio Rooms screens. Those screens get a callback that sets the section back to HUB.
 * The hub's Watch Live list reads the streams, loading and error states that loadLiveStreams fills
 * when the view model refreshes. The host search writes through the view model's search and shows
 * its results in SearchHostsPanel. The two file annotations put these functions, together with
 * those of PkChallenge.kt, into one JVM facade class, LiveHubScreensKt.
 */
@file:JvmName("LiveHubScreensKt")
@file:JvmMultifileClass

package app.cylara

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiClient
import app.core.model.Event
import app.core.model.StreamItem
import app.core.model.User
import app.theme.Accent
import app.theme.AppColors
import app.theme.StreamColors

/** The coroutine classes of the rooms and events are written against this name of `suspend () -> R`. */
typealias SuspendFunction0<R> = suspend () -> R

/**
 * The Live tab: "Live experiences" with Live Events and Audio Rooms, the streams live now under
 * Watch Live, and a search for hosts; a host found there goes to [onChallenge] for a PK battle.
 */
@Composable
fun LiveHubScreen(
    viewModel: LiveHubViewModel,
    onBack: () -> Unit,
    onOpenStream: (StreamItem) -> Unit,
    onNotifications: () -> Unit = {},
    onChallenge: (User) -> Unit = {},
) {
    // Passed to the sub-screens as their back action; setting the section to HUB makes the next
    // recomposition draw the hub again.
    val toHub = { viewModel.section.intValue = LiveHubViewModel.HUB }
    // While Events or Rooms is open, the function returns before the hub's effect and layout, so
    // they leave the composition. On the way back, LaunchedEffect enters anew and the streams are
    // loaded again.
    when (viewModel.section.intValue) {
        LiveHubViewModel.EVENTS -> return LiveEventsScreen(toHub)
        LiveHubViewModel.ROOMS -> return AudioRoomsScreen(toHub)
    }
    // Keyed on Unit, so it runs once each time the hub enters the composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.Background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { liveHubHeader("Live experiences", onBack) }
            // Only flips visibility; the query and the hosts found stay in the view model, so
            // reopening the search shows the last results.
            IconButton({ viewModel.searchOpen.value = !viewModel.searchOpen.value }) {
                Icon(Icons.Filled.Search, "Search", tint = Color.White)
            }
            IconButton(onNotifications) { Icon(Icons.Filled.NotificationsNone, "Notifications", tint = Color.White) }
        }
        if (viewModel.searchOpen.value) {
            // hosts and searching are held as Any? in the view model, so the list is cast back
            // here, and searching counts only when it is exactly true. expanded is passed as true,
            // so each row also shows the @username.
            @Suppress("UNCHECKED_CAST")
            SearchHostsPanel(
                viewModel.query.value, viewModel::search, viewModel.hosts.value as List<User>,
                viewModel.searching.value == true, true, "No hosts found", onChallenge,
            )
        } else LiveNow(viewModel, onOpenStream)
    }
}

@Composable
private fun LiveNow(viewModel: LiveHubViewModel, onOpenStream: (StreamItem) -> Unit) {
    Column {
        Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each entry only changes the section; LiveHubScreen then returns the matching screen
            // on its next recomposition.
            HubEntry(Icons.Filled.AutoAwesome, "Live Events", Modifier.weight(1f)) { viewModel.section.intValue = LiveHubViewModel.EVENTS }
            HubEntry(Icons.Filled.Headphones, "Audio Rooms", Modifier.weight(1f)) { viewModel.section.intValue = LiveHubViewModel.ROOMS }
        }
        Row(Modifier.padding(horizontal = 14.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(7.dp).clip(CircleShape).background(StreamColors.Accent))
            Spacer(Modifier.width(6.dp))
            Text("Watch Live", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        val streams = viewModel.streams.value
        val error = viewModel.error.value
        // Branch order matters: an error shows only when there are no streams, so a failed refresh
        // keeps the last list on screen. With no streams and no error, "No one is live" appears
        // only after loading ends. During the first load the list branch runs with an empty list
        // and draws nothing.
        when {
            streams.isEmpty() && error != null -> CenteredMessage(error)
            streams.isEmpty() && !viewModel.loading.value -> EmptyState("No one is live", "Live streams show up here.")
            else -> LazyColumn {
                // Keys are the stream ids, which LazyColumn needs to be unique within the list.
                items(streams, key = { it.id }) { stream ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onOpenStream(stream) }.padding(14.dp, 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(stream.title, color = Color.White, fontWeight = FontWeight.SemiBold)
                            // A stream with no user shows an empty name, e.g. " · 12 watching" for
                            // a viewerCount of 12.
                            Text("${stream.user?.displayName ?: ""} · ${stream.viewerCount} watching", color = AppColors.TextSecondary, fontSize = 12.sp)
                        }
                        LiveTag()
                    }
                }
            }
        }
    }
}

/** Watch Live: the streams live now. */
suspend fun loadLiveStreams(loading: MutableState<Boolean>, error: MutableState<String?>, streams: MutableState<List<StreamItem>>) {
    // Set before the request so LiveNow does not show the empty state while it runs.
    loading.value = true
    // On failure the previous streams are kept and only the error is set; a success clears any
    // earlier error.
    runCatching { ApiClient.fetchLiveStreams() }
        .onSuccess { streams.value = it; error.value = null }
        .onFailure { error.value = it.message ?: "Couldn't load live streams." }
    // Reached after both outcomes, so the loading flag returns to false either way.
    loading.value = false
}

@Composable
private fun HubEntry(icon: ImageVector, label: String, modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier (a weight in LiveNow) comes first. clip precedes background and
    // clickable, so both the fill and the touch ripple keep the rounded corners. The padding sits
    // inside the clickable area.
    Row(
        modifier.clip(RoundedCornerShape(12.dp)).background(AppColors.Card).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = Accent)
        Spacer(Modifier.width(8.dp))
        Text(label, color = Color.White, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
internal fun LiveTag() {
    // Clip before background rounds the badge, and the padding after them keeps the text off its
    // edges; host rows and event cards use it too.
    Text(
        "LIVE", Modifier.clip(RoundedCornerShape(4.dp)).background(StreamColors.Accent).padding(6.dp, 2.dp),
        color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold,
    )
}

/** A title row with a back arrow. */
@Composable
fun liveHubHeader(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The auto-mirrored arrow points the other way in right-to-left layouts.
        IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }
        Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

/** The host search: a query field and the hosts found, one [HostSearchRow] row each. */
@Composable
fun SearchHostsPanel(
    query: String,
    onQueryChange: (String) -> Unit,
    hosts: List<User>,
    searching: Boolean,
    expanded: Boolean,
    emptyText: String,
    onHostClick: (User) -> Unit,
) {
    Column {
        OutlinedTextField(
            query, onQueryChange, Modifier.fillMaxWidth().padding(12.dp, 4.dp), singleLine = true,
            placeholder = { Text("Search by name or @username") },
        )
        // Results win over the other states, so while a newer search runs the previous hosts stay
        // listed. With no hosts, "Searching…" shows during a search, and emptyText shows only once
        // the trimmed query has at least two characters. For " a " (trimmed length 1) nothing
        // appears below the field.
        when {
            hosts.isNotEmpty() -> LazyColumn {
                // The row content is built once for the list and is called with the item scope and
                // the index of each host.
                val rows = LazyItemContent(hosts, expanded, onHostClick)
                items(hosts.size) { rows(this, it) }
            }
            searching -> CenteredMessage("Searching…")
            query.trim().length >= 2 -> CenteredMessage(emptyText)
        }
    }
}

/** A host in the search: name, @username when [expanded], and a LIVE tag while live. */
@Composable
fun HostSearchRow(user: User, expanded: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(14.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // A blank display name falls back to the username.
            Text(user.displayName.ifBlank { user.username }, color = Color.White, fontWeight = FontWeight.SemiBold)
            if (expanded) Text("@${user.username}", color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        if (user.isLive) LiveTag()
    }
}

/** An event in the Live Events list: title, host, start and price. */
@Composable
fun EventCard(event: Event, onClick: () -> Unit) {
    // The first padding is a margin outside the rounded card; the padding after clickable lies
    // inside it, so the whole card is tappable.
    Row(
        Modifier.fillMaxWidth().padding(12.dp, 6.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.Card)
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Event, null, tint = Accent)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(event.title, color = Color.White, fontWeight = FontWeight.SemiBold)
            // Null when the event has no host; listOfNotNull drops any null part before joining
            // the rest with " · ".
            val host = event.host?.let { it.displayName.ifBlank { it.username } }
            Text(listOfNotNull(host, eventTime(event.startsAt)).joinToString(" · "), color = AppColors.TextSecondary, fontSize = 12.sp)
            Text(eventPrice(event.priceCoins), color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        when {
            // A live event gets the LIVE tag even if it is also marked ended; an event with
            // neither flag shows nothing at the end of the row.
            event.isLive -> LiveTag()
            event.hasEnded -> Text("Ended", color = AppColors.TextSecondary, fontSize = 12.sp)
        }
    }
}

@Composable
fun EmptyState(title: String, message: String) {
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = Color.White, fontWeight = FontWeight.Bold)
        Text(message, color = AppColors.TextSecondary, fontSize = 13.sp)
    }
}

@Composable
fun CenteredMessage(text: String) {
    // Centres the text in a full-width box; these screens use it for loading, error and no-result
    // messages.
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text, color = AppColors.TextSecondary)
    }
}

@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    enabled: Boolean = true,
    minLines: Int = 1,
    maxLines: Int = 1,
    placeholder: String = "",
) {
    // singleLine is derived from maxLines, so passing maxLines above 1 is what makes the field
    // multi-line; minLines then sets its starting height.
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth().padding(vertical = 4.dp), enabled = enabled,
        label = { Text(label) }, placeholder = { Text(placeholder) }, singleLine = maxLines == 1,
        minLines = minLines, maxLines = maxLines,
    )
}
