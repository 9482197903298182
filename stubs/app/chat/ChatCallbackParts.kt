// Compile-only stand-in for an app part that only unreachable code (UiCallback) names (no file declares it).
@file:Suppress("UNUSED_PARAMETER")

package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.core.model.User

fun startConversation(viewModel: ChatViewModel, onOpen: (User) -> Unit, error: State<String?>, user: User) {}

@Composable
fun LazyItemScope.ParticipantRowContent(
    participant: User, selected: Map<String, Boolean>, onToggle: (User) -> Unit, onRemove: (User) -> Unit,
) {}
