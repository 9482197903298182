/*
 * Bundles a dozen small UI and background actions into one function object, so a caller builds it
 * with up to four arguments and a state number and later calls invoke() with no parameters. The
 * constructors put those arguments into arg1 to arg4, and invoke() casts them back to the types
 * its branch expects. A wrong type in a slot throws ClassCastException only when invoke() runs,
 * not at construction. Most branches change Compose state directly or start a coroutine and return
 * Unit. The WorkManager foreground branch returns null.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.chat.actions

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WorkForegroundUpdater
import app.auth.AuthViewModel
import app.auth.VerifyCodeTask
import app.chat.ChatViewModel
import app.chat.PlaybackCompletionListener
import app.chat.PlaybackPreparedListener
import app.chat.SendTextMessageTask
import app.cylara.BattleFetch
import app.live.UpdateStatesTask
import app.core.model.PkBattle
import app.model.UserProfile
import app.profile.FollowToggleCoroutine
import app.profile.ProfileViewModel
import app.profile.setShown
import app.stream.StreamActionRunner
import app.stream.StreamViewModel
import app.stream.requestPermissions
import app.tasks.LoadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

/** Runs one of several small actions, chosen by [state]. */
@OptIn(ExperimentalMaterial3Api::class)
class ChatActionRunner : () -> Any? {
    /**
     * Picks the invoke() branch. Any value not in 0 to 10 falls to the permission-request branch.
     */
    @JvmField val state: Int
    /**
     * Holds the fourth constructor argument in the five-argument forms, the context in the others,
     * and is read as the last operand in most branches.
     */
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?
    @JvmField val arg4: Any?

    constructor(context: Context, displayName: String?, username: String?, profile: MutableState<*>) {
        // Fixes this form to the profile-sharing branch, so callers that share a profile never
        // pass a state number.
        state = 8
        arg1 = context
        arg2 = displayName
        arg3 = username
        arg4 = profile
    }

    /**
     * Context always lands in arg1 and the others shift to arg2 to arg4. Branches 1 and 8 read
     * arg1 as the Context.
     */
    constructor(first: Any?, context: Context, second: Any?, third: MutableState<*>, state: Int) {
        this.state = state
        arg2 = first
        arg1 = context
        arg3 = second
        arg4 = third
    }

    /**
     * The last argument, not the first, goes into arg1. Each branch that reads arg1 expects the
     * value passed in this fourth position.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, state: Int) {
        this.state = state
        arg2 = first
        arg3 = second
        arg4 = third
        arg1 = fourth
    }

    override fun invoke(): Any? = when (state) {
        0 -> {
            val updater = arg2 as WorkForegroundUpdater
            val id = arg3 as UUID
            val foregroundInfo = arg4 as ForegroundInfo
            val context = arg1 as Context
            val workSpecId = id.toString()
            val workSpec = updater.mWorkSpecDao.getWorkSpec(workSpecId)
            // A missing spec or one that has already finished makes a late foreground request fail
            // loudly instead of starting a foreground service for work that is over.
            if (workSpec == null || workSpec.state.isFinished) {
                throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            // The processor is told first, then the service is sent an ACTION_NOTIFY intent with
            // the notification and the work's id and generation so it can show that notification.
            updater.mForegroundProcessor.startForeground(workSpecId, foregroundInfo)
            val generationalId = workSpec.generationalId()
            val intent = Intent(context, SystemForegroundService::class.java)
            intent.action = "ACTION_NOTIFY"
            intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
            intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
            intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
            intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
            intent.putExtra("KEY_GENERATION", generationalId.generation)
            context.startService(intent)
            null
        }
        1 -> {
            val scope = arg2 as CoroutineScope
            val context = arg1 as Context
            val first = arg3 as MutableState<*>
            val second = arg4 as MutableState<*>
            scope.launch(block = LoadTask(context, first, second, null))
            Unit
        }
        2 -> {
            val viewModel = arg2 as AuthViewModel
            val login = arg3 as String
            val password = arg4 as String
            // Reads the code from state when invoke() runs, so the latest typed code is verified,
            // not the value at construction.
            val code = (arg1 as MutableState<*>).value as String
            viewModel.runRequest("Could not verify that code.", VerifyCodeTask(viewModel, login, password, code, null))
            Unit
        }
        3 -> {
            val keyboard = arg2 as SoftwareKeyboardController?
            val focusManager = arg3 as FocusManager
            val viewModel = arg4 as ChatViewModel
            val input = arg1 as MutableState<String>
            keyboard?.hide()
            focusManager.clearFocus()
            // The input is cleared even when nothing is sent, so a blank draft or a missing
            // conversation still empties the field. For example, "  hi " is sent as "hi".
            val text = input.value.trim()
            input.value = ""
            val conversationId = viewModel.conversationId
            if (conversationId != null) {
                val userId = viewModel.userId
                if (userId != null && !text.isBlank()) {
                    viewModel.viewModelScope.launch(block = SendTextMessageTask(viewModel, conversationId, userId, text, null))
                }
            }
            Unit
        }
        4 -> {
            val url = arg2 as String?
            val playerState = arg3 as MutableState<MediaPlayer?>
            val playing = arg4 as MutableState<Boolean>
            val progress = arg1 as MutableState<Float>
            val player = playerState.value
            // With no player and a null url, nothing happens. The new player is stored only if
            // every setup call succeeds, so after a failure it is released and the next tap tries
            // again.
            if (player == null) {
                if (url != null) {
                    val newPlayer = MediaPlayer()
                    runCatching {
                        newPlayer.setDataSource(url)
                        newPlayer.setOnPreparedListener(PlaybackPreparedListener(playing))
                        newPlayer.setOnCompletionListener(PlaybackCompletionListener(newPlayer, playing, progress))
                        newPlayer.prepareAsync()
                        newPlayer
                    }.onSuccess { playerState.value = it }.onFailure { newPlayer.release() }
                }
            } else if (playing.value) {
                // A failing pause() is ignored, and playing is still set to false so the UI shows
                // the paused state.
                runCatching { player.pause() }
                playing.value = false
            } else {
                // Playback finished: start again from the beginning
                if (progress.value >= 0.999f) {
                    // A failing seekTo() is ignored. Progress is still reset to 0, and start() is
                    // tried anyway.
                    runCatching { player.seekTo(0) }
                    progress.value = 0f
                }
                // Marked as playing only when start() succeeds.
                runCatching { player.start() }.onSuccess { playing.value = true }
            }
            Unit
        }
        5 -> {
            val battle = arg2 as MutableState<PkBattle?>
            val first = arg3 as MutableState<Any?>
            val second = arg4 as MutableState<Any?>
            val scope = arg1 as CoroutineScope
            // The id is read before the battle is cleared, because the refetch needs it. With no
            // current battle, the three states are still cleared and nothing is fetched.
            val id = battle.value?.id
            battle.value = null
            first.value = null
            second.value = null
            if (id != null) {
                scope.launch(block = BattleFetch(id, null))
            }
            Unit
        }
        6 -> {
            val pickerState = arg2 as DatePickerState
            val selectedMillis = arg3 as MutableState<Long?>
            val showPicker = arg4 as MutableState<Boolean>
            val confirmed = arg1 as MutableState<Boolean>
            val millis = pickerState.selectedDateMillis
            // With no date picked, the earlier selection is kept. The picker still closes and
            // confirmed is still set.
            if (millis != null) {
                selectedMillis.value = millis
            }
            showPicker.value = false
            confirmed.value = true
            Unit
        }
        7 -> {
            val scope = arg2 as CoroutineScope
            val first = arg3 as MutableState<*>
            val second = arg4 as MutableState<*>
            val third = arg1 as MutableState<*>
            scope.launch(block = UpdateStatesTask(first, second, third, null))
            Unit
        }
        8 -> {
            val context = arg1 as Context
            val displayName = arg2 as String?
            var handle = arg3 as String?
            val profile = arg4 as State<UserProfile?>
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            val username = profile.value?.username
            // A non-blank username from the loaded profile replaces the handle passed in. A null
            // or blank one keeps the passed handle.
            if (username != null && !username.isBlank()) {
                handle = username
            }
            intent.putExtra(
                "android.intent.extra.TEXT",
                "Check out " + displayName + " on LIVEHUB https://app.livehub.example/profile/" + Uri.encode(handle)
            )
            context.startActivity(Intent.createChooser(intent, "Share profile"))
            Unit
        }
        9 -> {
            val viewModel = arg2 as ProfileViewModel
            val userId = arg3 as String
            val viewerId = arg4 as String?
            if ((arg1 as State<Boolean>).value) {
                val isFollowing = viewModel.isFollowing
                if (!isFollowing.value && viewModel.isFollowLoaded.value) {
                    isFollowing.value = true
                    viewModel.viewModelScope.launch(block = FollowToggleCoroutine(viewModel, userId, null))
                }
            } else {
                viewModel.loadProfile(userId, viewerId)
            }
            Unit
        }
        10 -> {
            val viewModel = arg2 as ProfileViewModel
            val userId = arg3 as String
            val viewerId = arg4 as String?
            setShown(arg1 as MutableState<Boolean>, false)
            viewModel.loadProfile(userId, viewerId)
            Unit
        }
        else -> {
            val viewModel = arg2 as StreamViewModel
            // A new StreamActionRunner with state 8 is handed to requestPermissions together with
            // the view model.
            requestPermissions(arg1 as Context, arg3 as i.i_2, arg4 as MutableState<*>, StreamActionRunner(viewModel, 8))
            Unit
        }
    }
}
