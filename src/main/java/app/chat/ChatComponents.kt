/*
 * Renders the direct-messaging screens in Jetpack Compose: an inbox list with search and a
 * new-message sheet, and a single chat with text, voice and image input, built from shared pieces
 * such as Avatar, SearchField and ParticipantRow. Screen state comes from ChatViewModel flows read
 * through collectAsState, and user actions go back as ChatViewModel calls. ChatScreen selects a
 * conversation before loading its messages and closes it when it leaves composition or the
 * conversation id changes. parseTimestamp turns server time strings into epoch milliseconds for
 * the inbox's relative ages and each bubble's clock time, and uploadChatImage stores a picked
 * image and returns what the uploader gives back.
 */
package app.chat

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.KeyboardVoice
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiClient
import app.core.model.Conversation
import app.core.model.DirectMessage
import app.core.model.User
import app.reel.media.MediaUploader
import app.report.ReportDialog
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Grey for the last-message preview in unread inbox rows and for the empty-inbox hint text.
 */
val mutedTextColor = Color(0xFFB3B3B3)
/**
 * Green dot drawn on the chat header avatar while the other user is live.
 */
val liveDotColor = Color(0xFF33E680)
val placeholderColor = Color(0xFF8E8E96)
/**
 * Bar heights in dp for the voice-note waveform. AudioBubble draws one 3dp bar per entry, so the
 * 20 entries also set how finely progress shows: each bar covers one twentieth of playback.
 */
val waveHeights = listOf(6, 12, 18, 10, 20, 8, 16, 22, 9, 14, 24, 11, 19, 7, 15, 21, 10, 17, 13, 8)

/**
 * Draws a circular avatar of the given size in dp with a person icon at 55% of it (54 gives an
 * icon of about 29.7dp). The remote image is laid over the icon, so the icon shows whenever
 * nothing is drawn on top.
 */
@Composable
fun Avatar(url: String?, size: Float, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(AppColors.card),
        contentAlignment = Alignment.Center
    ) {
        Icon(Icons.Filled.Person, null, modifier = Modifier.size((0.55f * size).dp), tint = AppColors.textSecondary)
        // Null or blank URLs skip the image entirely, so such users only get the icon.
        if (!url.isNullOrBlank()) {
            AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

/**
 * Builds one inbox row: avatar or group icon, title, relative age, a preview of the last message
 * and an unread count. Unread rows get a faint background, a bold title, a lighter preview and a
 * white count badge.
 */
@Composable
fun ConversationItem(conversation: Conversation, onClick: () -> Unit) {
    val isGroup = conversation.isGroup
    // The first participant is taken as the other person, and group rows read it too, but only for
    // the live badge.
    val user = conversation.participants.firstOrNull()
    val hasUnread = conversation.unreadCount > 0

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (hasUnread) Color.White.copy(alpha = 0.05f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box {
            if (isGroup) {
                Box(
                    modifier = Modifier.size(54.dp).clip(CircleShape).background(AppColors.card),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Filled.Groups, null, modifier = Modifier.size(22.dp), tint = Color.White)
                }
            } else {
                Avatar(user?.avatarURL, 54f)
            }
            // The badge is offset past the avatar's bottom-right corner so it overhangs the
            // circle.
            if (user != null && user.isLive) LiveBadge(modifier = Modifier.align(Alignment.BottomEnd).offset(6.dp, 2.dp))
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Groups show groupName or "Group"; direct rows show displayName, fall back to
                // username when it is blank, and show "" when there is no participant.
                val title = if (isGroup) conversation.groupName ?: "Group" else user?.displayName?.ifBlank { user.username } ?: ""
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = if (hasUnread) FontWeight.Bold else FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Age is whole seconds since updatedAt, bucketed by integer division: 45 gives
                // "now", 125 gives "2m", 7300 gives "2h", 90000 gives "1d". A timestamp in the
                // future gives a negative count and so "now"; a missing or unparsable one gives
                // "".
                val time = conversation.updatedAt?.let(::parseTimestamp)?.let { ms -> val seconds = (System.currentTimeMillis() - ms) / 1000; when { seconds < 60 -> "now"; seconds < 3600 -> "${seconds / 60}m"; seconds < 86400 -> "${seconds / 3600}h"; else -> "${seconds / 86400}d" } } ?: ""
                Text(time, color = AppColors.textSecondary, fontSize = 11.sp)
            }
            Spacer(modifier = Modifier.height(3.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    val lastMessage = conversation.lastMessage
                    when {
                        // No last message leaves the preview row empty.
                        lastMessage == null -> Unit
                        // "voice" and "audio" share one label and icon, so both types read as a
                        // voice message.
                        lastMessage.messageType == "voice" || lastMessage.messageType == "audio" -> {
                            Icon(Icons.Filled.Mic, null, modifier = Modifier.size(14.dp), tint = AppColors.textSecondary)
                            Spacer(modifier = Modifier.width(4.dp))
                            Text("Voice message", color = AppColors.textSecondary, fontSize = 13.sp, maxLines = 1)
                        }
                        lastMessage.messageType == "image" -> {
                            Icon(Icons.Filled.Image, null, modifier = Modifier.size(14.dp), tint = AppColors.textSecondary)
                            Spacer(modifier = Modifier.width(4.dp))
                            Text("Photo", color = AppColors.textSecondary, fontSize = 13.sp, maxLines = 1)
                        }
                        else -> Text(
                            text = lastMessage.content,
                            color = if (hasUnread) mutedTextColor else AppColors.textSecondary,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // The badge prints the exact count with no cap; defaultMinSize keeps it a 20dp
                // circle for one digit and lets it widen into a pill for more.
                if (hasUnread) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Box(
                        modifier = Modifier.defaultMinSize(20.dp, 20.dp).clip(CircleShape).background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            conversation.unreadCount.toString(),
                            modifier = Modifier.padding(horizontal = 5.dp),
                            color = Color.Black,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Inbox screen: a header with an optional back button and a compose button, a search field, then a
 * spinner, search results, an empty state or the conversation list. Choosing a person from search
 * or the sheet goes through openConversation.
 */
@Composable
fun InboxScreen(viewModel: ChatViewModel, onBack: (() -> Unit)?, onOpen: (Conversation) -> Unit) {
    // The State object is kept as well as its value so openConversation can read the list as it is
    // at click time.
    val conversationsState = viewModel.conversations.collectAsState()
    val conversations by conversationsState
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    var searchText by remember { mutableStateOf("") }
    var showNewMessage by remember { mutableStateOf(false) }
    var suggestedUsers by remember { mutableStateOf<List<User>>(emptyList()) }
    var hasLoaded by remember { mutableStateOf(false) }

    // The Unit key runs this once per entry into composition: inbox first, then suggestions, then
    // the flag that ends the first-load spinner.
    LaunchedEffect(Unit) {
        viewModel.loadInbox()
        suggestedUsers = viewModel.loadSuggestedUsers()
        hasLoaded = true
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.background).statusBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onBack != null) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(40.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f))
                ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White) }
                Spacer(Modifier.width(8.dp))
            }
            Text("Messages", color = AppColors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.weight(1f))
            IconButton(
                onClick = { showNewMessage = true },
                modifier = Modifier.size(40.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f))
            ) { Icon(Icons.Filled.Edit, contentDescription = null, tint = Color.White) }
        }
        SearchField(
            value = searchText,
            onValueChange = { searchText = it },
            placeholder = "Search people or messages...",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // The spinner shows only until the first load finishes; later loads with isLoading true
        // keep the current list on screen.
        if (isLoading && !hasLoaded) {
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = AppColors.textPrimary)
            }
        } else if (searchText.isNotEmpty()) {
            SearchResults(
                query = searchText,
                conversations = conversations,
                users = suggestedUsers,
                onOpen = onOpen,
                onUserClick = { user ->
                    searchText = ""
                    openConversation(viewModel, onOpen, conversationsState, user)
                }
            )
        } else if (conversations.isEmpty()) {
            // Only a fixed message is shown; the view model's error text itself is not displayed
            // here.
            EmptyInbox(error = if (error != null) "Couldn't load inbox." else null, onCompose = { showNewMessage = true })
        } else {
            LazyColumn(
                contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                items(conversations) { conversation ->
                    ConversationItem(conversation = conversation, onClick = { onOpen(conversation) })
                }
            }
        }
    }
    // Placed outside the Column so the bottom sheet overlays the whole screen.
    if (showNewMessage) {
        NewMessageSheet(
            users = suggestedUsers,
            onDismiss = { showNewMessage = false },
            onSelect = { user ->
                showNewMessage = false
                openConversation(viewModel, onOpen, conversationsState, user)
            }
        )
    }
}

/**
 * Opens a direct chat with user: an existing one-to-one conversation whose first participant has
 * the user's id is reused; otherwise a new Conversation is built with only that user as
 * participant and constructor defaults for every field not named.
 */
fun openConversation(viewModel: ChatViewModel, onOpen: (Conversation) -> Unit, conversations: State<List<Conversation>>, user: User) {
    // Without a signed-in user id, nothing opens.
    val myId = viewModel.userId ?: return
    // Group conversations are skipped even when their first participant matches.
    val existing = conversations.value.firstOrNull { conversation -> !conversation.isGroup && conversation.participants.firstOrNull()?.id == user.id }
    // The new conversation's id comes from ApiClient.directMessageKey over both user ids.
    if (existing != null) onOpen(existing) else onOpen(Conversation(id = ApiClient.directMessageKey(myId, user.id), participants = listOf(user)))
}

/**
 * Empty inbox state: icon, title, hint, an optional error line and a New message button that calls
 * onCompose.
 */
@Composable
fun EmptyInbox(error: String?, onCompose: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Filled.Chat, null, modifier = Modifier.size(48.dp), tint = Color.White)
            Text("No messages yet", color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(
                "Search for someone above or tap the compose button to start a conversation",
                modifier = Modifier.padding(horizontal = 24.dp),
                color = mutedTextColor,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
            if (error != null) {
                Text(
                    error,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            Button(
                onClick = onCompose,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
                contentPadding = PaddingValues(vertical = 14.dp)
            ) { Text("New message", fontWeight = FontWeight.Bold) }
        }
    }
}

/**
 * Lists search matches in two optional sections, Conversations then People, each shown only when
 * it has matches, so no matches gives an empty list.
 */
@Composable
fun SearchResults(
    query: String,
    conversations: List<Conversation>,
    users: List<User>,
    onOpen: (Conversation) -> Unit,
    onUserClick: (User) -> Unit
) {
    // Matching is a case-insensitive substring test, done by lowercasing both sides.
    val lowerQuery = query.lowercase()
    val matchedConversations = conversations.filter { convo ->
        val p = convo.participants.firstOrNull()
        // The == true checks turn a missing participant or group name into no match instead of a
        // null.
        p?.displayName?.lowercase()?.contains(lowerQuery) == true ||
            p?.username?.lowercase()?.contains(lowerQuery) == true ||
            convo.groupName?.lowercase()?.contains(lowerQuery) == true
    }
    val matchedUsers = users.filter { u ->
        u.displayName.lowercase().contains(lowerQuery) || u.username.lowercase().contains(lowerQuery)
    }
    // Remembered against the conversations list, so the id set is rebuilt only when a new list
    // arrives; the filters above run on every recomposition.
    val conversationUserIds = remember(conversations) {
        conversations.mapNotNull { it.participants.firstOrNull()?.id }.toSet()
    }
    LazyColumn(contentPadding = PaddingValues(bottom = 100.dp)) {
        if (matchedConversations.isNotEmpty()) {
            item { SectionHeader("Conversations") }
            items(matchedConversations) { convo ->
                ConversationItem(convo, onClick = { onOpen(convo) })
            }
        }
        if (matchedUsers.isNotEmpty()) {
            item { SectionHeader("People") }
            items(matchedUsers) { user ->
                ParticipantRow(user = user, hasConversation = user.id in conversationUserIds, onClick = { onUserClick(user) })
            }
        }
    }
}

@Composable
fun LiveBadge(modifier: Modifier = Modifier) {
    Text(
        "LIVE",
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.liveRed)
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 8.sp,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * Draws one chat message. Own messages sit right with the user's avatar after them; others sit
 * left with the other avatar first. The type picks a voice player, an image box or a text bubble,
 * followed by a time line and, for own messages, a read mark.
 */
@Composable
fun MessageBubble(message: DirectMessage, isMine: Boolean, otherAvatar: String?, myAvatar: String?) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.Bottom) {
        // The weighted spacer on the side away from the sender pushes the bubble to the edge.
        if (isMine) {
            Spacer(Modifier.weight(1f))
        } else {
            Avatar(otherAvatar, 28f)
            Spacer(Modifier.width(6.dp))
        }
        Column(horizontalAlignment = if (isMine) Alignment.End else Alignment.Start) {
            when (message.messageType) {
                "voice", "audio" -> AudioBubble(url = message.mediaURL, durationSeconds = message.mediaDuration ?: 0.0, isMine = isMine)
                "image" -> Box(modifier = Modifier.size(200.dp, 160.dp).clip(RoundedCornerShape(14.dp)).background(AppColors.card), contentAlignment = Alignment.Center) {
                    Icon(Icons.Filled.Image, null, modifier = Modifier.size(32.dp), tint = Color.White.copy(alpha = 0.5f))
                    // The image icon stays underneath and is covered once the picture draws; a
                    // null URL leaves only the icon.
                    message.mediaURL?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                }
                else -> Surface(
                    modifier = Modifier.widthIn(max = 260.dp),
                    shape = RoundedCornerShape(18.dp),
                    color = if (isMine) Color.White.copy(alpha = 0.9f) else AppColors.card
                ) {
                    Text(message.content, modifier = Modifier.padding(12.dp), color = if (isMine) Color.Black else AppColors.textPrimary)
                }
            }
            Spacer(Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shown as a short local clock time; a missing or unparsable timestamp leaves the
                // label empty.
                val time = parseTimestamp(message.createdAt)?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(it)) } ?: ""
                Text(time, color = AppColors.textSecondary, fontSize = 10.sp)
                // The read mark appears only under own messages, filled when isRead and outlined
                // otherwise.
                if (isMine) {
                    Spacer(Modifier.width(4.dp))
                    Icon(
                        if (message.isRead) Icons.Filled.CheckCircle else Icons.Filled.CheckCircleOutline,
                        if (message.isRead) "Read" else "Sent",
                        modifier = Modifier.size(10.dp),
                        tint = AppColors.textSecondary
                    )
                }
            }
        }
        if (isMine) {
            Spacer(Modifier.width(6.dp))
            Avatar(myAvatar, 28f)
        } else {
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Bottom sheet for starting a chat: a search field over a list of users, filtered by
 * case-insensitive substring on display name or username. Tapping a row calls onSelect; dismissing
 * calls onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewMessageSheet(users: List<User>, onDismiss: () -> Unit, onSelect: (User) -> Unit) {
    var query by remember { mutableStateOf("") }
    // Recomputed on every recomposition from the current query and users; an empty query shows
    // everyone.
    var visibleUsers = users
    if (query.isNotEmpty()) {
        val lowerQuery = query.lowercase()
        visibleUsers = users.filter { u ->
            u.displayName.lowercase().contains(lowerQuery) || u.username.lowercase().contains(lowerQuery)
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColors.surface,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            SearchField(
                value = query,
                onValueChange = { query = it },
                placeholder = "Search people...",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
            LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) {
                items(visibleUsers) { user ->
                    ParticipantRow(user = user, hasConversation = false, onClick = { onSelect(user) })
                }
            }
        }
    }
}

/**
 * Pill-shaped single-line search input. The placeholder shows while the value is empty and a clear
 * icon while it is not; the field holds no state of its own and reports each edit through
 * onValueChange.
 */
@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .background(Color.White.copy(alpha = 0.08f))
            .border(0.5.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(50))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Search, null, modifier = Modifier.size(18.dp), tint = AppColors.textSecondary)
        Spacer(Modifier.width(8.dp))
        Box(modifier = Modifier.weight(1f)) {
            // The placeholder sits in the same Box beneath the text field, so it appears only when
            // the value is empty.
            if (value.isEmpty()) {
                Text(placeholder, color = AppColors.textSecondary, fontSize = 15.sp)
            }
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 15.sp),
                singleLine = true,
                cursorBrush = SolidColor(AppColors.textPrimary)
            )
        }
        if (value.isNotEmpty()) {
            Spacer(Modifier.width(8.dp))
            // The clear icon resets by sending "" through the same callback, so the caller's state
            // stays the only copy of the text.
            Icon(
                Icons.Filled.Close,
                "Clear search",
                modifier = Modifier.size(16.dp).clickable { onValueChange("") },
                tint = AppColors.textSecondary
            )
        }
    }
}

/**
 * Small bold label for a results section; its opaque background keeps rows scrolling behind it
 * from showing through.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        title,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * One conversation: a message list under a translucent header, a typing row and an input bar with
 * image, text and voice controls. onCall gets the user and false from the call icon or true from
 * the video icon; the report flow can leave the chat through onBack.
 */
@Composable
fun ChatScreen(viewModel: ChatViewModel, conversationId: String, user: User?, onBack: () -> Unit, onCall: (User, Boolean) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val messages by viewModel.messages.collectAsState()
    val isRecording by viewModel.isRecording.collectAsState()
    val isSending by viewModel.isSending.collectAsState()
    val error by viewModel.error.collectAsState()
    var text by remember { mutableStateOf("") }
    var showReport by remember { mutableStateOf(false) }
    // Keyed on conversationId, so switching conversations brings the loading state back.
    var isInitialLoad by remember(conversationId) { mutableStateOf(true) }
    // Never switched on here, so the typing row stays hidden.
    val showTyping by remember { mutableStateOf(false) }
    var myAvatarUrl by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()

    // Selection must come before loading; the flag is cleared only after loadMessages returns.
    LaunchedEffect(conversationId) {
        viewModel.selectConversation(conversationId)
        viewModel.loadMessages(conversationId)
        isInitialLoad = false
    }
    // onDispose runs when the screen leaves composition and also before the effects restart for a
    // new conversationId.
    DisposableEffect(conversationId) { onDispose { viewModel.closeConversation() } }
    // Clears the loading state as soon as any messages arrive, even if loadMessages has not
    // returned.
    LaunchedEffect(messages) {
        if (messages.isNotEmpty()) isInitialLoad = false
    }
    // Reloads the own avatar whenever the signed-in user id changes.
    LaunchedEffect(viewModel.userId) {
        myAvatarUrl = viewModel.loadMyAvatarUrl()
    }
    // Keyed on the count, so only added or removed messages scroll, not edits in place.
    LaunchedEffect(messages.size) {
        // The error item, when shown, sits above the messages.
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1 + (if (error != null) 1 else 0))
    }

    // GetContent hands back null when the picker is cancelled, and then nothing is uploaded.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Launched in the composition's scope, so the work is cancelled if ChatScreen leaves
            // composition.
            scope.launch { PhotoUploader(context, uri, conversationId, user, viewModel)(this) }
        }
    }

    val density = LocalDensity.current
    // Status bar height converted from pixels to dp so it can be added to padding.
    val statusBarTop = with(density) { WindowInsets.statusBars.getTop(density).toDp() }

    Box(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The header is drawn over the list, so the top padding of status bar plus 62dp keeps
            // the first items from starting under it.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(start = 12.dp, top = statusBarTop + 62.dp, end = 12.dp, bottom = 12.dp)
            ) {
                // The spinner shows only while the first load is running and nothing has arrived
                // yet.
                if (isInitialLoad && messages.isEmpty()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = AppColors.textPrimary)
                        }
                    }
                }
                // The error line is placed before the messages, which is why the scroll target
                // counts it.
                error?.let { item { Text(it, color = AppColors.textSecondary, fontSize = 12.sp) } }
                items(messages) { message ->
                    MessageBubble(
                        message = message,
                        isMine = message.senderId == viewModel.userId,
                        otherAvatar = user?.avatarURL,
                        myAvatar = myAvatarUrl
                    )
                }
            }
            AnimatedVisibility(visible = showTyping) {
                TypingIndicator(user?.avatarURL)
            }
            HorizontalDivider(thickness = 0.5.dp, color = Color.White.copy(alpha = 0.14f))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { imagePicker.launch("image/*") }, modifier = Modifier.size(36.dp)) {
                    Icon(Icons.Filled.Image, "Send image", tint = Color.White)
                }
                Spacer(Modifier.width(8.dp))
                // The send button is the field's trailing icon and exists only for non-blank text;
                // null removes the slot.
                val sendButton: (@Composable () -> Unit)? = if (text.isNotBlank()) {
                    {
                        IconButton(onClick = {
                            viewModel.sendMessage(text.trim())
                            text = ""
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        }, enabled = !isSending) { Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = AppColors.textPrimary) }
                    }
                } else null
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Message...", color = AppColors.textSecondary) },
                    trailingIcon = sendButton,
                    shape = RoundedCornerShape(22.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppColors.textPrimary,
                        unfocusedTextColor = AppColors.textPrimary,
                        focusedContainerColor = AppColors.inputBackground,
                        unfocusedContainerColor = AppColors.inputBackground,
                        disabledContainerColor = AppColors.inputBackground,
                        cursorColor = AppColors.textPrimary,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        disabledBorderColor = Color.Transparent
                    )
                )
                // The voice button replaces nothing in the field; it is shown only while the field
                // is blank.
                if (text.isBlank()) {
                    Spacer(Modifier.width(8.dp))
                    // The pulse runs continuously but only takes effect through scale, which is 1
                    // unless recording.
                    val pulse by rememberInfiniteTransition(label = "recording").animateFloat(
                        initialValue = 1f,
                        targetValue = 1.15f,
                        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
                        label = "recordingPulse"
                    )
                    // While recording, the button grows from 1x to 1.15x over 600ms and back,
                    // repeating.
                    val scale = if (isRecording) pulse else 1f
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                            }
                            .clip(CircleShape)
                            .background(if (isRecording) AppColors.liveRed else Color.White)
                            .clickable {
                                // One tap starts recording; the next tap stops and sends.
                                if (isRecording) viewModel.stopVoiceRecordingAndSend() else viewModel.startVoiceRecording(context)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            if (isRecording) Icons.Filled.Stop else Icons.Filled.KeyboardVoice,
                            if (isRecording) "Stop and send" else "Record voice note",
                            modifier = Modifier.size(20.dp),
                            tint = if (isRecording) Color.White else Color.Black
                        )
                    }
                }
            }
        }
        // The header comes after the Column in the Box, so it draws on top of the list at 85%
        // opacity.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .background(AppColors.background.copy(alpha = 0.85f))
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White) }
            Box {
                Avatar(user?.avatarURL, 34f)
                // A small green dot marks a live user in the header, unlike the LIVE badge used in
                // lists.
                if (user != null && user.isLive) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .offset(1.dp, 1.dp)
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(liveDotColor)
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    user?.displayName?.ifBlank { user.username } ?: "",
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    if (user?.isLive == true) "\uD83D\uDD34 Live now" else "Active recently",
                    color = if (user?.isLive == true) AppColors.liveRed else AppColors.textSecondary,
                    fontSize = 10.sp
                )
            }
            // Call buttons need a user, and both hide the keyboard and clear focus before calling
            // onCall.
            if (user != null) {
                IconButton(onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onCall(user, false)
                }) { Icon(Icons.Filled.Call, null, tint = Color.White) }
                IconButton(onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onCall(user, true)
                }) { Icon(Icons.Filled.Videocam, null, tint = Color.White) }
            }
            IconButton(onClick = { showReport = true }) { Icon(Icons.Filled.MoreVert, null, tint = Color.White) }
        }
    }
    // ReportDialog gets its arguments by position; the first callback only closes it, the second
    // also leaves the chat.
    if (showReport) {
        ReportDialog(
            "message",
            conversationId,
            user?.id,
            user?.username,
            { showReport = false },
            {
                showReport = false
                onBack()
            }
        )
    }
}

/**
 * One bouncing dot: it rises 4dp over 500ms and falls back, repeating, after a start delay of
 * delayMillis.
 */
@Composable
fun TypingDot(delayMillis: Int) {
    val offsetY by rememberInfiniteTransition(label = "typing").animateFloat(
        initialValue = 0f,
        targetValue = -4f,
        animationSpec = infiniteRepeatable(tween(500, delayMillis), RepeatMode.Reverse),
        label = "typingDot"
    )
    Box(
        modifier = Modifier
            .offset(0.dp, offsetY.dp)
            .size(7.dp)
            .clip(CircleShape)
            .background(AppColors.textSecondary)
    )
}

/**
 * Shows the other user's avatar beside a bubble of three dots with start delays of 0, 200 and
 * 400ms, so they bounce one after another.
 */
@Composable
fun TypingIndicator(avatarUrl: String?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatarUrl, 24f)
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.card)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            for (index in 0 until 3) {
                TypingDot(index * 200)
            }
        }
    }
}

@Composable
fun ParticipantRow(user: User, hasConversation: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box {
            Avatar(user.avatarURL, 54f)
            if (user.isLive) LiveBadge(modifier = Modifier.align(Alignment.BottomEnd).offset(6.dp, 2.dp))
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    user.displayName.ifBlank { user.username },
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (user.isVerified) {
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Filled.Verified, "Verified", modifier = Modifier.size(12.dp), tint = Color.White)
                }
            }
            Spacer(Modifier.height(3.dp))
            Text("@" + user.username, color = AppColors.textSecondary, fontSize = 12.sp)
        }
        Spacer(Modifier.width(8.dp))
        Text(
            if (hasConversation) "Open" else "Message",
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(Color.White.copy(alpha = 0.1f))
                .border(0.5.dp, Color.White.copy(alpha = 0.14f), RoundedCornerShape(50))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Voice-note player inside a bubble. A MediaPlayer is created on first tap, played and paused by
 * later taps, polled for progress while playing and released when the bubble leaves composition.
 * The waveform fills from the left with progress, and the label shows the elapsed or total length
 * in whole seconds.
 */
@Composable
fun AudioBubble(url: String?, durationSeconds: Double, isMine: Boolean) {
    var isPlaying by remember { mutableStateOf(false) }
    // Fraction of playback done, from 0 to 1; it drives the waveform fill and the elapsed label.
    var progress by remember { mutableStateOf(0f) }
    var duration by remember { mutableStateOf(0.0) }
    var player by remember { mutableStateOf<MediaPlayer?>(null) }
    // Set by the prepared callback; until then taps on an existing player do not start it.
    var prepared by remember { mutableStateOf(false) }

    // Restarts whenever isPlaying changes and polls every 100ms while it stays true.
    LaunchedEffect(isPlaying) {
        while (isPlaying) {
            // Stops polling if the player has been released.
            val current = player ?: break
            // MediaPlayer reports milliseconds: a duration of 8000 and a position of 2000 give 8.0
            // seconds and a progress of 0.25. Non-positive durations are skipped, so nothing is
            // divided by zero.
            if (current.duration > 0) {
                duration = current.duration / 1000.0
                progress = current.currentPosition.toFloat() / current.duration
            }
            // When playback reaches the end the player stops on its own, and the bubble returns to
            // idle with progress 0.
            if (!current.isPlaying) {
                isPlaying = false
                progress = 0f
            }
            delay(100)
        }
    }
    // Releases the player when the bubble leaves composition, including when it scrolls out of the
    // list.
    DisposableEffect(Unit) {
        onDispose {
            player?.release()
            player = null
        }
    }

    val contentColor = if (isMine) Color.Black else Color.White
    val trackColor = contentColor.copy(alpha = 0.3f)
    // The player's length replaces the message's stored length once known.
    val displayDuration = if (duration > 0) duration else durationSeconds
    // Playing shows elapsed seconds, for example 8.0 * 0.25 = 2 as "2s"; paused or idle shows the
    // whole length.
    val seconds = (if (isPlaying) displayDuration * progress else displayDuration).toInt()
    Surface(
        shape = RoundedCornerShape(18.dp),
        color = if (isMine) Color.White.copy(alpha = 0.9f) else AppColors.card
    ) {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = {
                val current = player
                if (isPlaying) {
                    current?.pause()
                    isPlaying = false
                } else if (current != null) {
                    // A tap while the player is still preparing starts nothing: the prepared
                    // callback starts it.
                    if (prepared) {
                        current.start()
                        isPlaying = true
                    }
                } else if (url != null) {
                    player = MediaPlayer().apply {
                        setDataSource(url)
                        setOnPreparedListener {
                            prepared = true
                            it.start()
                            isPlaying = true
                        }
                        // Prepares in the background; the tap returns at once and playback starts
                        // in the callback above.
                        prepareAsync()
                    }
                }
            }, modifier = Modifier.size(32.dp)) {
                Icon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, null, tint = contentColor)
            }
            Spacer(Modifier.width(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                waveHeights.forEachIndexed { index, height ->
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(height.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(if (index < progress * waveHeights.size) contentColor else trackColor)
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            Text("${seconds}s", color = contentColor, fontSize = 11.sp)
        }
    }
}

/**
 * Uploads a picked image and returns the uploader's result, or null when any exception is thrown.
 */
suspend fun uploadChatImage(context: Context, uri: Uri, conversationId: String): String? {
    val result = runCatching {
        // Each upload gets a path under its conversation with a random UUID, so uploads never
        // reuse a path.
        val path = "chat-images/" + conversationId + "/chat-" + UUID.randomUUID() + ".jpg"
        // The upload runs on the IO dispatcher, off the calling thread.
        withContext(Dispatchers.IO) { MediaUploader.uploadImage(context, uri, path) }
    }
    // Failures are logged with their exception before null is returned.
    result.exceptionOrNull()?.let { Log.e("DemoMessaging", "chat image upload failed", it) }
    return result.getOrNull()
}

/**
 * Reads the first 19 characters as a UTC date and time and returns epoch milliseconds, or null.
 */
fun parseTimestamp(value: String?): Long? {
    // Null or short strings are rejected before parsing.
    if (value == null || value.length < 19) return null
    return runCatching {
        // A new formatter is built on every call and set to UTC.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // take(19) drops fractional seconds and any zone suffix, so the time is always read as
        // UTC; a parse exception becomes null.
        format.parse(value.take(19))?.time
    }.getOrNull()
}
