// Compile-only stand-in for an app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package app.tabs

import androidx.compose.runtime.MutableIntState

class TabAction(private val selectedTab: MutableIntState, private val tab: Int) : () -> Unit {
    override fun invoke() {}
}
