// Compile-only stand-in for an app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package app.feed

import androidx.compose.runtime.MutableState

class FeedAction(private val state: MutableState<Any?>, private val code: Int) : () -> Unit {
    override fun invoke() {}
}
