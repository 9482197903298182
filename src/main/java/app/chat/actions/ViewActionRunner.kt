/*
 * Holds a second set of small actions, each chosen by a state number, which read exactly three
 * arguments from arg1 to arg3. Each branch casts those slots back to typed values. It then changes
 * Compose or view-model state and often launches a coroutine on a view-model or manager scope.
 * Branch 0 records WorkManager progress inside a database transaction and returns null. Every
 * other branch returns Unit. Several branches check a busy flag or a null field before acting, so
 * repeated taps do not start duplicate work.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.chat.actions

import android.app.Activity
import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.reel.media.VoiceRecorder
import app.auth.AuthViewModel
import app.auth.ResendCodeTask
import app.billing.PurchaseManager
import app.billing.PurchaseTask
import app.chat.ChatViewModel
import app.chat.SendVoiceMessageTask
import app.live.RemoveSpeakerTask
import app.core.model.CylaRaParticipant
import app.core.model.CylaRaSummary
import app.core.model.Reel
import app.profile.DeleteReelCoroutine
import app.profile.ProfileViewModel
import app.settings.ChangePasswordAction
import app.settings.DeleteAccountAction
import app.settings.SettingsViewModel
import app.stream.StreamViewModel
import app.ui.ChatItem
import app.ui.DeleteMessageTask
import app.ui.MessageItem
import app.ui.StateActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** Runs one of several small actions, chosen by [state]. */
@OptIn(ExperimentalMaterial3Api::class)
class ViewActionRunner(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val state: Int
) : () -> Any? {

    /**
     * A state not in 0 to 15 runs the purchase branch.
     */
    override fun invoke(): Any? = when (state) {
        0 -> {
            val updater = arg1 as WorkProgressUpdater
            val id = arg2 as UUID
            val data = arg3 as Data
            val workSpecId = id.toString()
            val tag = WorkProgressUpdater.TAG
            Logger.get().debug(tag, "Updating progress for $id ($data)")
            val database = updater.mWorkDatabase
            // The spec lookup and the progress insert share one transaction, so the state checked
            // is the state the insert is written against.
            database.beginTransaction()
            try {
                val workSpec = database.workSpecDao().getWorkSpec(workSpecId)
                    ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                if (workSpec.state == WorkInfo.State.RUNNING) {
                    database.workProgressDao().insert(WorkProgress(workSpecId, data))
                } else {
                    Logger.get().warning(
                        tag,
                        "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                    )
                }
                // The transaction is marked successful even when the spec is not RUNNING. In that
                // case nothing is written and only a warning is logged.
                database.setTransactionSuccessful()
            } catch (e: Throwable) {
                Logger.get().error(tag, "Error updating Worker progress", e)
                // Rethrown after logging. The finally block then ends the transaction without it
                // being marked successful, so changes are rolled back.
                throw e
            } finally {
                database.endTransaction()
            }
            null
        }
        1 -> {
            val viewModel = arg1 as AuthViewModel
            val login = arg2 as String
            val cooldown = arg3 as MutableIntState
            viewModel.runRequest("Could not resend the code.", ResendCodeTask(login, null))
            // The cooldown is set to 60 once runRequest returns, regardless of what the request
            // later does.
            cooldown.intValue = 60
            Unit
        }
        2 -> {
            val pickerState = arg1 as DatePickerState
            val date = arg2 as MutableState<String>
            val showPicker = arg3 as MutableState<Boolean>
            val millis = pickerState.selectedDateMillis
            if (millis != null) {
                // Formatting in UTC with Locale.US keeps the picker's UTC-midnight millis on the
                // same calendar day with ASCII digits. For example, millis 0 becomes "1970-01-01".
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                date.value = format.format(Date(millis))
            }
            showPicker.value = false
            Unit
        }
        3 -> {
            val viewModel = arg1 as ChatViewModel
            val errorMessage = viewModel._error
            val isRecording = viewModel._isRecording
            val context = arg2 as Context
            // When arg3 is true, this stops and sends the recording. When it is false, a new
            // recording starts.
            if ((arg3 as MutableState<Boolean>).value) {
                val voiceRecorder = viewModel.recorder
                if (voiceRecorder != null) {
                    val conversationId = viewModel.conversationId
                    if (conversationId != null) {
                        val userId = viewModel.userId
                        if (userId != null) {
                            // The stop path runs only when recorder, conversationId and userId are
                            // all present. Otherwise nothing changes and recording continues.
                            viewModel.recorder = null
                            isRecording.value = false
                            val mediaRecorder = voiceRecorder.recorder
                            val recording: Pair<File, Double>?
                            if (mediaRecorder == null) {
                                recording = null
                            } else {
                                val file = voiceRecorder.file
                                // Duration is wall-clock time since start() returned, in seconds
                                // as a Double. For example, 1500 ms elapsed gives 1.5.
                                val seconds = (System.currentTimeMillis() - voiceRecorder.startedAt) / 1000.0
                                // The holder's fields are cleared before stop(), so the holder no
                                // longer refers to this MediaRecorder or its file.
                                voiceRecorder.recorder = null
                                voiceRecorder.file = null
                                recording = runCatching {
                                    mediaRecorder.stop()
                                    mediaRecorder.release()
                                    // Recordings that are empty or shorter than 0.6 s are dropped
                                    if (file != null && file.length() > 0L && seconds >= 0.6) {
                                        Pair(file, seconds)
                                    } else {
                                        file?.delete()
                                        null
                                    }
                                }.getOrElse {
                                    // When stop() or release() throws, release is tried once more,
                                    // any failure of that retry is ignored, and the partial file
                                    // is deleted.
                                    runCatching { mediaRecorder.release() }
                                    file?.delete()
                                    null
                                }
                            }
                            if (recording == null) {
                                // This one message covers every dropped case: a holder with no
                                // MediaRecorder, a failed stop, an empty file or a clip shorter
                                // than 0.6 s.
                                errorMessage.value = "That recording was too short."
                            } else {
                                val (audioFile, duration) = recording
                                viewModel.viewModelScope.launch(
                                    block = SendVoiceMessageTask(viewModel, audioFile, conversationId, userId, duration, null)
                                )
                            }
                        }
                    }
                }
            } else {
                val newRecorder = VoiceRecorder()
                val started = runCatching {
                    // A random UUID in the name gives each recording its own file in the app cache
                    // directory.
                    val file = File(context.cacheDir, "voice-" + UUID.randomUUID() + ".m4a")
                    // The Context-taking MediaRecorder constructor is used from API 31 (S) on.
                    // Older releases use the no-argument one.
                    val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        MediaRecorder(context)
                    } else {
                        MediaRecorder()
                    }
                    // Attached at once, so discard() releases it and deletes the file if a step
                    // below fails.
                    newRecorder.recorder = mediaRecorder
                    newRecorder.file = file
                    // MediaRecorder needs this order: audio source, then output format, then
                    // encoder and its settings, then output file, prepare() and finally start().
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    mediaRecorder.setAudioEncodingBitRate(64000)
                    mediaRecorder.setAudioSamplingRate(44100)
                    mediaRecorder.setOutputFile(file.absolutePath)
                    mediaRecorder.prepare()
                    mediaRecorder.start()
                    // Any failure above calls discard() and leaves the view model unchanged.
                    newRecorder.startedAt = System.currentTimeMillis()
                    true
                }.getOrElse {
                    newRecorder.discard()
                    false
                }
                if (started) {
                    viewModel.recorder = newRecorder
                    isRecording.value = true
                } else {
                    errorMessage.value = "Couldn't start recording \u2014 check the microphone permission."
                }
            }
            Unit
        }
        4 -> {
            val item = arg1 as ChatItem
            val scope = arg2 as CoroutineScope
            val selected = arg3 as MutableState<Any?>
            // The item must be a MessageItem, or the cast throws. The selection is cleared before
            // the delete coroutine starts.
            val id = (item as MessageItem).message.id
            selected.value = null
            scope.launch(block = DeleteMessageTask(id, null))
            Unit
        }
        5 -> {
            val scope = arg1 as CoroutineScope
            val room = arg2 as CylaRaSummary
            val participant = arg3 as CylaRaParticipant
            scope.launch(block = RemoveSpeakerTask(room, participant, null))
            Unit
        }
        6 -> {
            val viewModel = arg1 as ProfileViewModel
            val reel = arg2 as Reel
            val selectedReel = arg3 as MutableState<Reel?>
            // The delete is only launched here, so the selection is cleared before the deletion
            // finishes.
            viewModel.viewModelScope.launch(block = DeleteReelCoroutine(reel, viewModel, null))
            selectedReel.value = null
            Unit
        }
        7 -> {
            (arg1 as ProfileViewModel).loadProfile(arg2 as String, arg3 as String?)
            Unit
        }
        8 -> {
            val onConfirm = arg1 as (List<*>) -> Any?
            val showDialog = arg2 as MutableState<Boolean>
            val selection = arg3 as State<*>
            showDialog.value = false
            // The dialog closes before the callback runs. A selection value that is not a List
            // throws here, after the dialog has already been hidden.
            onConfirm(selection.value as List<*>)
            Unit
        }
        9 -> {
            val viewModel = arg1 as SettingsViewModel
            val oldPasswordState = arg2 as MutableState<String>
            val newPasswordState = arg3 as MutableState<String>
            val oldPassword = oldPasswordState.value
            val newPassword = newPasswordState.value
            // Built from the two field states and handed to the password-change coroutine with
            // state 7.
            val onSuccess = StateActions(oldPasswordState, newPasswordState, 7)
            val busy = viewModel.isChangingPassword
            // While a change is in progress, further taps do nothing. Otherwise the busy flag is
            // set and the earlier error and message are cleared before launching.
            if (!busy.value) {
                busy.value = true
                viewModel.passwordError.value = null
                viewModel.passwordMessage.value = null
                viewModel.viewModelScope.launch(
                    block = ChangePasswordAction(viewModel, onSuccess, oldPassword, newPassword, null)
                )
            }
            Unit
        }
        10 -> {
            val viewModel = arg1 as SettingsViewModel
            val onDeleted = arg2 as () -> Any?
            val showConfirm = arg3 as MutableState<Boolean>
            // The confirmation closes even when a deletion is already running and this tap does
            // nothing else.
            showConfirm.value = false
            val busy = viewModel.isDeleting
            if (!busy.value) {
                busy.value = true
                viewModel.deleteError.value = null
                viewModel.viewModelScope.launch(block = DeleteAccountAction(onDeleted, viewModel, null))
            }
            Unit
        }
        11 -> {
            val quality = arg1 as String
            val context = arg2 as Context
            val selected = arg3 as MutableState<String>
            selected.value = quality
            // apply() writes to disk in the background, and the UI state
            // is updated first.
            context.getSharedPreferences("trybe_settings", Context.MODE_PRIVATE).edit().putString("settings_stream_quality", quality)
                .apply()
            Unit
        }
        12 -> {
            val pages = arg1 as List<*>
            val onFinish = arg2 as () -> Any?
            val page = arg3 as MutableIntState
            // Each call moves one page forward until the last page, where onFinish runs instead.
            // With 3 pages, pages 0 and 1 advance, and a call on page 2 finishes. An empty list
            // has lastIndex -1, so onFinish runs at once.
            if (page.intValue < pages.lastIndex) {
                page.intValue = page.intValue + 1
            } else {
                onFinish()
            }
            Unit
        }
        13 -> {
            val clipboard = arg1 as ClipboardManager
            val text = arg2 as String
            val copied = arg3 as MutableState<Boolean>
            // The copied flag is set right after setText returns.
            clipboard.setText(AnnotatedString(text))
            copied.value = true
            Unit
        }
        14 -> {
            val input = arg1 as State<String>
            val showEmptyError = arg2 as MutableState<Boolean>
            val showConfirm = arg3 as MutableState<Boolean>
            // Whitespace-only input counts as empty. For example, "   " shows the error, while " a
            // " opens the confirmation.
            if (input.value.trim().isEmpty()) {
                showEmptyError.value = true
            } else {
                showConfirm.value = true
            }
            Unit
        }
        15 -> {
            val viewModel = arg1 as StreamViewModel
            val onExit = arg2 as () -> Any?
            val showDialog = arg3 as MutableState<Boolean>
            // The dialog is hidden and the stream ended before onExit runs.
            showDialog.value = false
            viewModel.endStream()
            onExit()
            Unit
        }
        else -> {
            val context = arg1 as Context
            val purchaseManager = arg2 as PurchaseManager
            val product = arg3 as com.android.billingclient.api.ProductDetails
            // The purchase flow needs an Activity. With any other Context, this branch does
            // nothing and reports no error.
            val activity = context as? Activity
            if (activity != null) {
                purchaseManager.scope.launch(block = PurchaseTask(activity, product, purchaseManager, null))
            }
            Unit
        }
    }
}
