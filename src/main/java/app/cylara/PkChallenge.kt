/*
 * The PK challenge flow shown inside a host's own live. PkChallenge keeps its whole state in
 * remembered Any? cells that it shares with OpponentSearch, BattlePoll and BattleFetch. Typing
 * changes the query, which restarts the search. A successful invite sets invite and opponent,
 * which restarts the poll. A battle written by the poll is handed to onBattle. While an opponent
 * is set, PkChallengeSent replaces the search, and its cancel clears the invite and ends it on the
 * server.
 */
@file:JvmMultifileClass
@file:JvmName("LiveHubScreensKt")

package app.cylara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.ApiClient
import app.core.model.Battle
import app.core.model.BattleInvite
import app.core.model.User
import app.theme.TextSecondary
import kotlinx.coroutines.launch

/**
 * Only an empty display name falls back to the username; a display name of spaces is shown as it
 * is.
 */
private val User.label get() = displayName.ifEmpty { username }

/**
 * A live host's PK challenge: searches an opponent (OpponentSearch; [challenged], when given, is searched first),
 * invites them from the host's stream [hostStreamId], and waits (BattlePoll) until they invite back from their own
 * live; [onBattle] then gets the active battle. An opponent who invited this host first is accepted the same way.
 */
@Composable
fun PkChallenge(hostStreamId: String, myUserId: String?, onBattle: (Battle) -> Unit, modifier: Modifier = Modifier, challenged: User? = null) {
    val scope = rememberCoroutineScope()
    // Seeded with the challenged host's username, so their search runs on the first composition.
    val query = remember { mutableStateOf(challenged?.username.orEmpty()) }
    val results = remember { mutableStateOf<Any?>(emptyList<User>()) }
    val searching = remember { mutableStateOf<Any?>(false) }
    val invite = remember { mutableStateOf<Any?>(null) }
    val opponent = remember { mutableStateOf<Any?>(null) }
    val battle = remember { mutableStateOf<Any?>(null) }
    val status = remember { mutableStateOf<Any?>(null) }
    // Keyed on the query text, so each edit cancels the running search and starts a new one.
    LaunchedEffect(query.value) { OpponentSearch(query, results, searching, myUserId)(this) }
    // Restarts whenever the invite changes, including to null after a cancel, which cancels the
    // poll of the withdrawn invite.
    LaunchedEffect(invite.value) { BattlePoll(invite, battle, status, opponent)(this) }
    // Runs once per new battle value; a null battle is skipped.
    LaunchedEffect(battle.value) { (battle.value as Battle?)?.let(onBattle) }

    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        (status.value as String?)?.let { Text(it, color = TextSecondary) }
        // An opponent is set only after a successful invite, so a non-null value here means a
        // challenge is pending.
        val invited = opponent.value as User?
        if (invited != null) {
            PkChallengeSent(invited) {
                // Withdraws the invite (BattleFetch ends it on the server) and goes back to the search.
                val id = (invite.value as BattleInvite?)?.id
                invite.value = null
                opponent.value = null
                if (id != null) scope.launch(block = BattleFetch(id))
            }
            // Skips the search field and results while the challenge is pending.
            return@Column
        }
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            label = { Text("Search a host to challenge") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // searching is an Any? cell, so only an exact true shows the spinner.
        if (searching.value == true) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
        @Suppress("UNCHECKED_CAST")
        (results.value as List<User>).forEach { user ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(user.label, color = Color.White, modifier = Modifier.weight(1f))
                // On success the status is cleared and invite and opponent are set together, which
                // switches the view to PkChallengeSent; a failure only puts the message in the
                // status line.
                Button(onClick = {
                    scope.launch {
                        runCatching { ApiClient.inviteBattleOpponent(user.id, hostStreamId) }
                            .onSuccess { status.value = null; invite.value = it; opponent.value = user }
                            .onFailure { status.value = it.message ?: "Couldn't send the challenge." }
                    }
                }) { Text("Invite up") }
            }
        }
    }
}

/** The challenge sent to [user], waiting for their answer, with a way to withdraw it. */
@Composable
fun PkChallengeSent(user: User, onCancel: () -> Unit) {
    // Stateless: the caller decides when it shows and what cancel does.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Challenge sent to ${user.label}", color = Color.White, fontWeight = FontWeight.SemiBold)
        Text("Waiting for them to accept from their live…", color = TextSecondary)
        Spacer(Modifier.padding(4.dp))
        OutlinedButton(onClick = onCancel) { Text("Cancel challenge") }
    }
}
