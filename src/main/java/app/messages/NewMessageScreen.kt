/*
 * Runs a search-as-you-type list of users. Each change of the query restarts one effect. A blank
 * query lists up to 50 users, and any other query searches the trimmed text. A failure of either
 * call becomes an empty list, and the signed-in user is removed by id before the results are
 * stored. The body shows either an empty-state message or one ParticipantRow per user, and it
 * hands a Chat overlay to the caller on a tap.
 */
package app.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.ApiClient
import app.chat.ParticipantRow
import app.chat.SearchField
import app.core.model.User
import app.main.Overlay
import app.ui.theme.AppColors
import kotlinx.coroutines.ensureActive
import services.AppServices

/**
 * Picks someone to message: the people the server lists, or its search results for the query,
 * without the signed-in user. A pick opens the direct chat with them (its key from directMessageKey).
 */
@Composable
fun NewMessageScreen(onClose: () -> Unit, onOpenOverlay: (Overlay) -> Unit) {
    // This is read once and kept for the screen's lifetime. If it is null, the list still loads,
    // but tapping a row does nothing.
    val myId = remember { AppServices.appleAuthRepository().userId }
    var query by remember { mutableStateOf("") }
    var users by remember { mutableStateOf<List<User>>(emptyList()) }
    // Keyed on the raw query, so every keystroke, even one that only adds a space, cancels the
    // running load and starts another.
    LaunchedEffect(query) {
        // runCatching also catches the cancellation caused by a newer query, so a replaced request
        // turns into an empty list here instead of stopping. The ensureActive below keeps that
        // empty list from being shown.
        val found = runCatching { if (query.isBlank()) ApiClient.fetchUsers(50) else ApiClient.searchUsers(query.trim()) }
            .getOrDefault(emptyList())
        // A search that a newer query replaced doesn't overwrite its results.
        ensureActive()
        // The filter runs after the fetch, so a blank query can show 49 users when the signed-in
        // user was among the 50 returned.
        users = found.filter { it.id != myId }
    }
    Column(Modifier.fillMaxSize().background(AppColors.background).statusBarsPadding()) {
        Box(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.Filled.Close, "Close", tint = Color.White)
            }
            Text(
                "New Message",
                Modifier.align(Alignment.Center),
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        SearchField(query, { query = it }, "Search name or username...", Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        // This is also true while the first load is still running, so the empty-state text shows
        // until results arrive. There is no separate loading state.
        if (users.isEmpty()) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(Icons.Filled.Person, null, Modifier.size(36.dp), tint = AppColors.textSecondary)
                Spacer(Modifier.height(16.dp))
                // This tests the untrimmed query, so a query of only spaces still gets the "No
                // results for" wording, with the spaces inside the quotes.
                Text(
                    if (query.isEmpty()) "No users found" else "No results for \"$query\"",
                    color = AppColors.textSecondary,
                    fontSize = 15.sp,
                )
            }
        } else {
            LazyColumn(contentPadding = PaddingValues(top = 8.dp, bottom = 40.dp)) {
                items(users) { user ->
                    ParticipantRow(user, hasConversation = false) {
                        // Every row passes hasConversation as false. The key is built with the
                        // signed-in id first and the chosen user's id second.
                        if (myId != null) onOpenOverlay(Overlay.Chat(ApiClient.directMessageKey(myId, user.id), user))
                    }
                }
            }
        }
    }
}
