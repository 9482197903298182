// Compile-only facade: lowered code builds BattleFetch with the trailing continuation of its suspend-lambda form.
@file:Suppress("UNUSED_PARAMETER")

package app.cylara

fun BattleFetch(inviteId: String, completion: Any?) = BattleFetch(inviteId)
