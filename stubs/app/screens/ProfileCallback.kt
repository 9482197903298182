// Compile-only stand-in for an app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package app.screens

import androidx.compose.runtime.MutableState

class ProfileCallback(private val state: MutableState<Any?>, private val code: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}
