// Compile-only stand-in for an app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package app.navigation

class AppNavigator
