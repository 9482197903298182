// Compile-only stand-in for an app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package app.navigation.actions

import app.navigation.AppNavigator

class NavigationAction(private val navigator: AppNavigator, private val code: Int) : () -> Unit {
    override fun invoke() {}
}
