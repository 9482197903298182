/*
 * Builds small callbacks for Compose lists, media players and the upload worker, choosing the
 * behaviour by caseId. Each instance fixes three captured values when it is built, and invoke
 * casts them (and the call argument, where a case uses it) to the types that case expects. Case 0
 * throttles and scales upload progress. Cases 1 and 2 attach a player listener or a lifecycle
 * observer and return a DisposeHandle that holds it. Case 3 toggles playback, case 4 opens a
 * direct chat, and the remaining cases register lazy list items. If caseId and the captured values
 * don't match, the first cast fails with ClassCastException.
 */
package app.reel.media

import androidx.compose.runtime.MutableState
import T.b0_2
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.api.ApiClient
import app.chat.ChatItemLambda
import app.chat.ListIndexLambda
import app.chat.ResultItemLambda
import app.chat.ResultTextLambda
import app.chat.state.ChatMessageState
import app.chat.state.ChatState
import app.core.model.User
import app.feed.LifecycleBinder
import app.feed.ReelPlayerListener
import app.home.MappingFunction
import app.notifications.NotificationItemAction
import app.profile.ItemKeySelector
import app.ui.effects.DisposeHandle
import app.ui.list.ItemKeyLambda
import com.belrotor.app.core.media.ReelUploadWorker
import kotlin.jvm.internal.Ref

/**
 * caseId picks the branch of invoke, and any value other than 0 to 7 falls to the last branch.
 */
class ReelUiLambda private constructor(
    private val caseId: Int,
    private val argA: Any?,
    private val argB: Any?,
    private val argC: Any?
) : (Any?) -> Any? {
    constructor(argA: Any?, argB: Any?, argC: Any?, caseId: Int) : this(caseId, argA, argB, argC)
    /**
     * Differs from the constructor above only in typing argC as String?, so a call that passes a
     * String resolves here. Both constructors just move caseId to the front.
     */
    constructor(argC: String?, argA: Any?, argB: Any?, caseId: Int) : this(caseId, argA, argB, argC)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The LongRef is shared across calls and holds the elapsedRealtime of the last
                // report, so the throttle holds between invocations.
                val lastProgressUpdate = argA as Ref.LongRef
                val worker = argB as ReelUploadWorker
                val statusLabel = argC as String
                val uploadProgress = arg as Float
                val now = SystemClock.elapsedRealtime()
                // Report progress at most every 250 ms, and always once complete
                if (uploadProgress >= 1.0f || now - lastProgressUpdate.element >= 250L) {
                    lastProgressUpdate.element = now
                    // A video upload maps its progress into 0.25 to 0.90: 0.4 gives 0.4 * 0.65 +
                    // 0.25 = 0.51, and 1.0 gives 0.90. Any other label reports a fixed 0.93.
                    val fraction = if (statusLabel == "video") uploadProgress * 0.65f + 0.25f else 0.93f
                    val pairs = arrayOf("status" to "Uploading reel\u2026", "fraction" to fraction)
                    val dataBuilder = x3.z_2()
                    for (pair in pairs) {
                        // b takes the value first and the key second, so each pair is passed in
                        // reverse.
                        dataBuilder.b(pair.second, pair.first)
                    }
                    val progressData = dataBuilder.a()
                    val listenableWorker: x3.u_2 = worker
                    val workerParams = listenableWorker.b
                    val progressUpdater = workerParams.h
                    // Passes the built data to the progress updater from the worker parameters
                    // under the label updateProgress. The branch returns Unit whether or not a
                    // report was sent.
                    o3.g_2.e(
                        progressUpdater.b.l as H3.h_2,
                        "updateProgress",
                        H3.q_2(progressUpdater, workerParams.a, progressData, 0)
                    )
                }
                Unit
            }
            1 -> {
                val player = argA as ExoPlayer
                val isPlaying = argB as MutableState<Boolean>
                val reelId = argC as String
                // The listener is registered on the player's l, and the returned handle, tagged 5,
                // keeps both the player and the listener.
                val listener = ReelPlayerListener(isPlaying, reelId)
                (player as app.ui.callbacks.C_2).l.a(listener)
                DisposeHandle(player, 5, listener)
            }
            2 -> {
                val lifecycleOwner = argA as LifecycleOwner
                val player = argB as ExoPlayer
                val isPlaying = argC as MutableState<Boolean>
                // Adds the observer to the owner's lifecycle and returns a handle, tagged 6, that
                // keeps the owner and the observer.
                val observer = LifecycleBinder(player, 0, isPlaying)
                lifecycleOwner.lifecycle.addObserver(observer)
                DisposeHandle(lifecycleOwner, 6, observer)
            }
            3 -> {
                val player = argA as ExoPlayer
                val isPlaying = argB as MutableState<Boolean>
                val paused = argC as b0_2
                // The flag flips first, and the value passed on is the opposite of the new value:
                // a false flag becomes true and O receives false.
                isPlaying.value = !isPlaying.value
                val playWhenReady = !isPlaying.value
                (player as app.ui.callbacks.C_2).O(playWhenReady)
                // Raises the counter by one on every toggle.
                paused.i(paused.h() + 1)
                Unit
            }
            4 -> {
                val participants = argA as ChatState
                val activeChat = argB as MutableState<ChatMessageState?>
                val uid = argC as String?
                val user = arg as User
                // When there is no uid, nothing happens and activeChat keeps its previous value.
                if (uid != null) {
                    val chatKey = ApiClient.directMessageKey(uid, user.id)
                    activeChat.value = ChatMessageState(chatKey, user, participants)
                }
                Unit
            }
            5 -> {
                val reels = argA as MutableState<*>
                val gridState = argB as S6.e_2
                val openReelId = argC as MutableState<*>
                val lazyColumnScope = arg as z.d_2
                // The list is read from the state each time the lambda runs, so the item count
                // follows the current reels.
                val items = reels.value as List<*>
                val keySelector = ItemKeySelector(16)
                val size = items.size
                val key = ItemKeyLambda(keySelector, 15, items)
                val contentType = ListIndexLambda(4, items)
                val content = ResultItemLambda(items, gridState, openReelId, 1)
                // Registers one lazy item per element with its key, content type and wrapped
                // content. An empty list adds no items.
                lazyColumnScope.P(size, key, contentType, b0.a_2(-632812321, content, true))
                Unit
            }
            6 -> {
                val notifications = argA as List<*>
                val dispatch = argB as NotificationItemAction
                val openChat = argC as ((Any?) -> Any?)?
                val lazyColumnScope = arg as z.d_2
                val keySelector = ItemKeySelector(22)
                val size = notifications.size
                val key = ItemKeyLambda(keySelector, 19, notifications)
                val contentType = ListIndexLambda(9, notifications)
                val content = ResultItemLambda(notifications, dispatch, openChat, 2)
                lazyColumnScope.P(size, key, contentType, b0.a_2(-632812321, content, true))
                Unit
            }
            7 -> {
                val onSelectResult = argA as MutableState<*>
                val onOpenProfile = argB as ((Any?) -> Any?)?
                val onCopyEmailGuessCopy = argC as (() -> Any?)?
                val lazyColumnScope = arg as z.d_2
                val results = onSelectResult.value as List<*>
                val keySelector = MappingFunction(2)
                val size = results.size
                val key = ItemKeyLambda(keySelector, 20, results)
                val contentType = ListIndexLambda(10, results)
                val content = ResultItemLambda(results, onOpenProfile, onCopyEmailGuessCopy)
                lazyColumnScope.P(size, key, contentType, b0.a_2(-632812321, content, true))
                Unit
            }
            else -> {
                val components = argA as List<*>
                val onClickComponent = argB as ((Any?) -> Any?)?
                val title = argC as String?
                val lazyColumnScope = arg as z.d_2
                // The header item is added ahead of the component items only when a title is
                // given.
                if (title != null) {
                    val header = ResultTextLambda(title, 2)
                    z.d_2.O(lazyColumnScope, "header", b0.a_2(-1549181279, header, true), 2)
                }
                val keySelector = MappingFunction(5)
                val size = components.size
                val key = ItemKeyLambda(keySelector, 24, components)
                val contentType = ListIndexLambda(15, components)
                val content = ChatItemLambda(components, onClickComponent, 4)
                lazyColumnScope.P(size, key, contentType, b0.a_2(-632812321, content, true))
                Unit
            }
        }
    }
}
