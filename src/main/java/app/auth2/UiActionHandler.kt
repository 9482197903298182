/*
 * One callable object serves several unrelated UI callbacks, choosing its behaviour by the integer
 * `case`. Each branch casts `first`, `second` and the call argument to the types it expects, so a
 * handler built with a mismatched combination fails with a `ClassCastException` when it is
 * invoked. The branches cover: setting a flag, filling lazy lists and grids, switching feed tabs,
 * bumping a counter, opening a profile, producing a dispose handle, starting a search and sending
 * a gift. Every branch returns `Unit` except case 6, which returns a `DisposeHandle`.
 */
package app.auth2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import app.auth.AuthViewModel
import app.chat.GridCellLambda
import app.chat.ListIndexLambda
import app.chat.UserResultCard as ResultItemLambda
import app.core.model.GridContext
import app.effects.DisposeHandle
import app.feed.FeedTab
import app.feed.ReelsViewModel
import app.home.MappingFunction
import app.lists.ListKeyLambda
import app.livekit.LiveKitManager
import app.nav.OriginScreen
import app.nav.ProfileScreen
import app.search.SearchViewModel
import app.stream.CoHostViewModel
import app.stream.GiftItem
import app.stream.GiftWireEvent
import app.stream.StreamEvent
import app.stream.sendGift
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.jvm.internal.Ref

/** Handles several UI callbacks, selected by [case]; the two constructors differ only in argument order. */
class UiActionHandler : Function1<Any?, Any?> {
    /**
     * Cases 0 to 8 are matched explicitly. Any other value falls through to the gift branch in
     * `else`.
     */
    val case: Int
    val first: Any?
    val second: Any?

    constructor(case: Int, first: MutableState<*>, second: Any?) {
        this.case = case
        this.first = first
        this.second = second
    }

    /**
     * Same fields as the other constructor. Only the parameter order differs, and `first` is not
     * required to be a `MutableState` here.
     */
    constructor(second: Any?, case: Int, first: Any?) {
        this.case = case
        this.second = second
        this.first = first
    }

    override fun invoke(p1: Any?): Any? {
        when (case) {
            // The flag is stored before `clearError` is called, so any stale error is dropped as
            // the value changes.
            0 -> { val viewModel = second as AuthViewModel; val s = first as MutableState<Boolean>; s.value = p1 as Boolean; viewModel.clearError() }
            1 -> {
                val items = first as State<List<Any?>>
                val onClick = second as Function1<Any?, Unit>
                val scope = p1 as LazyListScope
                // The list is read once, so the count, keys and content types all come from the
                // same snapshot.
                val value = items.value
                val key = MappingFunction(10)
                scope.items(
                    value.size,
                    ListKeyLambda(key, 3, value),
                    ListIndexLambda(0, value),
                    composableLambdaInstance(-632812321, true, ResultItemLambda(value, onClick, 0)) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            // The tab is set before `rebuildFeed`. The following-list selection for `userId`
            // happens only when the new tab is `FOLLOWING`.
            2 -> { val vm = second as ReelsViewModel; val userId = first as String; val sel = p1 as FeedTab; vm.feedTab.value = sel; vm.rebuildFeed(); if (sel == FeedTab.FOLLOWING) vm.selectFollowingOf(userId); return Unit }
            // The stored callback may be null and is then skipped. The counter still increases by
            // one on every call, for example from 4 to 5.
            3 -> { val s = first as State<Function0<Any?>?>; val tick = second as MutableIntState; s.value?.invoke(); tick.intValue = tick.intValue + 1 }
            // Each call replaces the destination with a profile for the id passed in, keeping
            // `origin` as where it came from.
            4 -> { val origin = second as OriginScreen; val s = first as MutableState<Any?>; s.value = ProfileScreen(p1 as String, origin) }
            5 -> {
                val users = second as List<Any?>
                val context = first as GridContext
                val scope = p1 as LazyGridScope
                val key = MappingFunction(15)
                scope.items(
                    users.size,
                    key = ListKeyLambda(key, 14, users),
                    contentType = ListIndexLambda(3, users),
                    itemContent = composableLambdaInstance(699646206, true, GridCellLambda(users, context, 1)) as @Composable LazyGridItemScope.(Int) -> Unit
                )
            }
            // Passes `second` first and `first` last, with 7 between them.
            6 -> { val lk = second as LiveKitManager; val other = first as LiveKitManager; return DisposeHandle(lk, 7, other) }
            7 -> {
                val blockedRef = second as Ref.ObjectRef<List<Any?>>
                val onClick = first as Function1<Any?, Unit>
                val scope = p1 as LazyGridScope
                // The list is taken from the ref at invocation time, so the grid shows whatever
                // list the ref holds then.
                val blocked = blockedRef.element
                val key = MappingFunction(21)
                scope.items(
                    blocked.size,
                    key = ListKeyLambda(key, 18, blocked),
                    contentType = ListIndexLambda(8, blocked),
                    itemContent = composableLambdaInstance(699646206, true, ResultItemLambda(blocked, onClick, 2)) as @Composable LazyGridItemScope.(Int) -> Unit
                )
            }
            // Focus is cleared first, which dismisses the keyboard, and then the search is
            // started.
            8 -> { val focusManager = second as FocusManager; val searchViewModel = first as SearchViewModel; focusManager.clearFocus(); searchViewModel.search(true) }
            else -> {
                val viewModel = second as CoHostViewModel
                val sheetVisible = first as MutableState<Boolean>
                val gift = p1 as GiftItem
                val liveKit = viewModel.room
                val streamId = viewModel.streamId.value
                // Without an active stream id, or without a local identity on the next check,
                // nothing is emitted or sent. The sheet still closes below.
                if (streamId != null) {
                    val local = liveKit.localIdentity()
                    if (local != null) {
                        val eventId = UUID.randomUUID().toString()
                        val senderName = liveKit.room?.localParticipant?.name ?: "Viewer"
                        // Seconds with a fractional part: 1700000000123 ms becomes 1700000000.123.
                        val timestamp = System.currentTimeMillis() / 1000.0
                        // Each selection sends quantity 1. The random UUID from above identifies
                        // this event.
                        val event = GiftWireEvent(eventId, gift.id, gift.name, 1, local, senderName, timestamp)
                        // The event is pushed to the local stream without suspending, before the
                        // network send starts.
                        viewModel.events.tryEmit(StreamEvent.Gift(event))
                        // Launched in the view model's scope, so the send continues after this
                        // callback returns.
                        viewModel.viewModelScope.launch { sendGift(viewModel, event, streamId, gift) }
                    }
                }
                // Runs on every path through this branch.
                sheetVisible.value = false
            }
        }
        return Unit
    }
}
