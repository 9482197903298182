// Compile-only stand-in for app parts that only unreachable code (GiftScreenLambda) names (no file declares them).
@file:Suppress("UNUSED_PARAMETER")

package app.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.core.model.User

@Composable fun FavoritesHeader() {}
@Composable fun InventoryHeader() {}
@Composable fun LoadingItem() {}
@Composable fun ErrorItem() {}
@Composable fun paymentsScreenItemContent(gift: Any?, onSelect: Function1<*, *>) {}
@Composable fun inventoryScreenItemContent(gift: Any?, sending: Set<*>, onSend: Function1<*, *>) {}
@Composable fun emptyScreenItemContent(locale: String) {}
@Composable fun wrapCall(user: User, viewModel: ChatViewModel, currentUser: User, wrap: MutableState<*>) {}

suspend fun purchaseCore(user: User, roomId: String, name: Any?, contribution: Any?, balance: Any?, busy: Any?) {}
suspend fun purchaseFlow(chat: Any?, gift: Any?, selected: Any?, sending: Any?, balance: Any?) {}
suspend fun purchaseRepo(context: Any?, uri: Any?, status: Any?, bounds: Any?, selected: Any?, loading: Any?) {}
