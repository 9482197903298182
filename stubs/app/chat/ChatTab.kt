// Compile-only stand-in for an app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package app.chat

import app.chat.state.ChatUiState

@Suppress("UNUSED_PARAMETER")
fun ChatTab(state: ChatUiState, vararg actions: Any) {}
