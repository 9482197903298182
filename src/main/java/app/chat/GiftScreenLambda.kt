/*
 * Packs several unrelated screen callbacks into one Function1. The private constructor stores a
 * case index plus six untyped slots, and invoke casts the slots back according to the case. Each
 * public constructor writes its named arguments into the slots in its own order, so a case must
 * read each slot by the position its constructor wrote it. Cases 0 and 1 fill a LazyListScope with
 * gift or user rows. Cases 2, 3 and the rest launch a coroutine from a User, a Gift or a picked
 * Uri.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.model.Chat
import app.core.model.User
import app.stream.Gift
import app.lists.ItemKeyLambda
import app.state.setLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GiftScreenLambda private constructor(
    val caseIndex: Int,
    val items: Any?,
    val extras: Any?,
    val onClick: Any?,
    val onDismiss: Any?,
    val selection: Any?,
    val message: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds case 2. roomId goes into the last slot (message) and nameValue into onDismiss, so the
     * slot order differs from the parameter order.
     */
    constructor(
        coroutineScope: CoroutineScope,
        snapshot: MutableState<*>,
        currentBalance: MutableState<*>,
        roomId: String,
        nameValue: MutableState<*>,
        myContributionValue: MutableState<*>
    ) : this(2, coroutineScope, snapshot, currentBalance, nameValue, myContributionValue, roomId)

    /**
     * The caller picks the case, and the arguments land in the slots in the order given. The case
     * index must match what invoke expects of each slot, or a cast there can fail.
     */
    constructor(
        items: Any?,
        extras: Any?,
        onClick: MutableState<*>,
        onDismiss: Any?,
        selection: Any?,
        message: MutableState<*>,
        caseIndex: Int
    ) : this(caseIndex, items, extras, onClick, onDismiss, selection, message)

    /**
     * Builds case 0. onGiftSend is stored in onDismiss and sendingGifts in selection, which
     * matches the reads in case 0.
     */
    constructor(
        favorites: ArrayList<*>,
        inventory: ArrayList<*>,
        onGiftSelected: Function1<*, *>,
        sendingGifts: Set<*>,
        onGiftSend: Function1<*, *>,
        locale: String
    ) : this(0, favorites, inventory, onGiftSelected, onGiftSend, sendingGifts, locale)

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            val favorites = items as ArrayList<*>
            val inventory = extras as ArrayList<*>
            val onGiftSelected = onClick as Function1<*, *>
            val sendingGifts = selection as Set<*>
            val onGiftSend = onDismiss as Function1<*, *>
            val locale = message as String
            val scope = value as LazyListScope
            // Each non-empty list gets its own sticky header followed by keyed rows. For example,
            // no favorites and two inventory gifts yields just the inventory header and two rows.
            if (favorites.isNotEmpty()) {
                scope.stickyHeader { FavoritesHeader() }
                scope.items(favorites, key = ItemKeyLambda(11)) { gift ->
                    paymentsScreenItemContent(gift, onGiftSelected)
                }
            }
            if (inventory.isNotEmpty()) {
                scope.stickyHeader { InventoryHeader() }
                scope.items(inventory, key = ItemKeyLambda(12)) { gift ->
                    inventoryScreenItemContent(gift, sendingGifts, onGiftSend)
                }
            }
            // The empty placeholder appears only when both lists are empty, so it never sits
            // beside a header.
            if (favorites.isEmpty() && inventory.isEmpty()) {
                scope.item {
                    emptyScreenItemContent(locale)
                }
            }
            Unit
        }
        1 -> {
            // Every state value is read once, when the list content is built, and the rows use
            // those values.
            val loading = (items as MutableState<Boolean>).value
            val error = (extras as State<String?>).value
            val blocked = (onClick as MutableState<List<User>>).value
            val viewModel = onDismiss as ChatViewModel
            val currentUser = selection as User
            val wrap = message as MutableState<*>
            val scope = value as LazyListScope
            // The loading, error and user rows are added independently, so a loading row can
            // appear above user rows.
            if (loading) {
                scope.item(key = "loading") { LoadingItem() }
            }
            // The error row needs an error, no users to list and no load in progress. For example,
            // an error with three users shows only the three user rows.
            if (error != null && blocked.isEmpty() && !loading) {
                scope.item(key = "error") { ErrorItem() }
            }
            scope.items(blocked, key = ItemKeyLambda(9)) { user ->
                wrapCall(user, viewModel, currentUser, wrap)
            }
            Unit
        }
        2 -> {
            val coroutineScope = items as CoroutineScope
            val snapshot = extras as MutableState<Boolean>
            val currentBalance = onClick as MutableState<Int?>
            val roomId = message as String
            val nameValue = onDismiss as MutableState<String?>
            val myContributionValue = selection as MutableState<Int?>
            val user = value as User
            // Ignore the request while one is already running.
            if (!snapshot.value) {
                // The flag is set before launching, so a second call made before the coroutine
                // runs is ignored. The balance reads null until purchaseCore, which receives the
                // same states, changes it.
                snapshot.value = true
                currentBalance.value = null
                coroutineScope.launch {
                    purchaseCore(user, roomId, nameValue, myContributionValue, currentBalance, snapshot)
                }
            }
            Unit
        }
        3 -> {
            val chat = items as Chat
            val scope = extras as CoroutineScope
            val onItemSelected = onClick as MutableState<*>
            val sendingGifts = onDismiss as MutableState<*>
            val currentBalance = selection as MutableState<*>
            val nameValue = message as MutableState<Any?>
            val gift = value as Gift
            scope.launch {
                purchaseFlow(chat, gift, onItemSelected, sendingGifts, currentBalance)
            }
            // nameValue is cleared right away, without waiting for the launched purchaseFlow.
            nameValue.value = null
            Unit
        }
        else -> {
            val scope = items as CoroutineScope
            val pickedUri = extras as MutableState<Any?>
            val selectedItem = onClick as MutableState<String?>
            val isLoading = onDismiss as MutableState<Boolean>
            val context = selection as Context
            val purchaseStatus = message as MutableState<Any?>
            val uri = value as Uri?
            if (uri != null) {
                pickedUri.value = uri
                selectedItem.value = null
                setLoading(isLoading, true)
                scope.launch {
                    purchaseRepo(context, uri, purchaseStatus, pickedUri, selectedItem, isLoading)
                }
            }
            Unit
        }
    }
}
