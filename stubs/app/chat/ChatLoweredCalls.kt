// Compile-only stand-in for a row that only a lowered content class names.
@file:Suppress("UNUSED_PARAMETER")

package app.chat

fun SearchResultRow(item: Any?, onClick: () -> Unit) {}
