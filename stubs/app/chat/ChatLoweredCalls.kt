// Compile-only overloads for the chat composables that lowered content classes call outside a composable, and a row
// that only they name.
@file:Suppress("UNUSED_PARAMETER")

package app.chat

fun Avatar(url: String?, size: Int, modifier: Any?) {}

fun LiveBadge() {}

fun SearchResultRow(item: Any?, onClick: () -> Unit) {}
