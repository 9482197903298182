/*
 * Runs one of twenty-two actions chosen by kind: 0 through 20 each have their own branch, and any
 * other value falls to a final chat-send branch. Each branch casts receiver and argument to the
 * types it needs, so a caller must pair the right objects with each kind, or the cast throws
 * ClassCastException. Several branches launch work in a view model's scope and return without
 * waiting for it. Kind 0 returns the file's bytes, kind 19 returns a name-to-index map, and every
 * other kind returns Unit.
 */
package app.reel.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.reel.chat.ChatViewModel
import app.reel.chat.SendMessageTask
import app.reel.config.AppConfig
import app.reel.editor.EditorTask
import app.reel.editor.EditorViewModel
import app.reel.feed.FeedController
import app.reel.feed.ItemEntry
import app.reel.feed.ReelEntry
import app.reel.model.Member
import app.core.model.Reel
import app.core.model.User
import app.reel.player.PlayerReelTask
import app.reel.player.PlayerViewModel
import app.reel.users.RemoveUserTask
import app.reel.users.UserListViewModel
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames

/** Runs one of several UI and view-model actions, selected by [kind]. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSerializationApi::class)
class ActionRunner(
    val receiver: Any?,
    val kind: Int,
    val argument: Any?,
) : () -> Any {
    /**
     * Casts to generic types such as MutableState<Reel> or function types check only the erased
     * class, so a wrong element type is not caught here and may fail later, where the value is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Any kind outside 0..20 reaches the else branch, which expects a ChatViewModel and a
        // MutableState<String>.
        when (kind) {
            0 -> {
                val context = receiver as Context
                val uri = argument as Uri
                // A null stream from the resolver is turned into an IOException, so callers only
                // need to handle that one exception type.
                val stream =
                    context.contentResolver.openInputStream(uri)
                        ?: throw IOException("Couldn't read the selected file.")
                // Reads the whole file into memory as one array, closing the stream after.
                return stream.use { it.readBytes() }
            }

            1 -> {
                val state = receiver as DatePickerState
                val onConfirm = argument as (Long) -> Unit
                val selected = state.selectedDateMillis
                // With no date picked, onConfirm is not called.
                if (selected != null) {
                    onConfirm(selected)
                }
            }

            2 -> {
                val viewModel = receiver as EditorViewModel
                val onDone = argument as () -> Unit
                // launch returns at once, so onDone runs without waiting for EditorTask to finish.
                viewModel.viewModelScope.launch(block = EditorTask(viewModel, null))
                onDone()
            }

            3 -> {
                val onDone = receiver as () -> Unit
                val target = argument as u0.a_2
                // onDone is called before target.a().
                onDone()
                target.a()
            }

            4 -> {
                val context = receiver as Context
                val reel = argument as Reel
                // Builds a plain-text send intent whose text ends in the reel link; for reel id 42
                // the link ends with "/share/reel/42".
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    "Watch this reel on Zorvex\n${AppConfig.BASE_URL}/share/reel/${reel.id}",
                )
                // createChooser is given a null title, so the system picks the chooser's heading.
                context.startActivity(Intent.createChooser(intent, null))
            }

            5 -> (receiver as FeedController).openReel((argument as ReelEntry).reel.id)

            6 -> {
                val entry = receiver as ReelEntry
                val selectedReel = argument as MutableState<Reel>
                selectedReel.value = entry.reel
            }

            // Passes the entry's item, not the entry itself.
            7 -> (receiver as (Any?) -> Unit).invoke((argument as ItemEntry).item)

            // Kinds 8, 9 and 12 pass the argument to the callback unchanged.
            8 -> (receiver as (Any?) -> Unit).invoke(argument)

            9 -> (receiver as (Any?) -> Unit).invoke(argument)

            10 -> {
                val text = receiver as String
                (argument as MutableState<String>).value = text
            }

            // The callback gets only the user's id.
            11 -> (receiver as (Any?) -> Unit).invoke((argument as User).id)

            12 -> (receiver as (Any?) -> Unit).invoke(argument)

            13 -> {
                val launcher = receiver as ActivityResultLauncher<String>
                val onGranted = argument as () -> Unit
                // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions
                // there is nothing to request, so onGranted is called directly. On 33 and above
                // onGranted is not called here.
                if (Build.VERSION.SDK_INT >= 33) {
                    launcher.launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    onGranted()
                }
            }

            14 -> {
                val viewModel = receiver as PlayerViewModel
                val reel = argument as Reel
                viewModel.viewModelScope.launch(block = PlayerReelTask(reel, viewModel, null))
            }

            15 -> {
                val launcher = receiver as ActivityResultLauncher<String>
                val visible = argument as MutableState<Boolean>
                visible.value = false
                launcher.launch("*/*")
            }

            16 -> {
                val members = receiver as MutableState<List<Member>>
                val member = argument as Member
                // Assigns a new filtered list so state readers see the change; every member
                // sharing the userId is removed, not only the first.
                members.value = members.value.filter { it.userId != member.userId }
            }

            17 -> {
                val condition = receiver as State<Boolean>
                val visible = argument as MutableState<Boolean>
                // This branch only ever hides; it never sets visible to true.
                if (!condition.value) {
                    visible.value = false
                }
            }

            18 -> {
                val viewModel = receiver as UserListViewModel
                val user = argument as User
                val users = viewModel.users
                // previous keeps the list as it was, and goes to RemoveUserTask, because the user
                // is removed from the list and the selection cleared before the task runs.
                val previous = users.value
                users.value = previous.filter { it.id != user.id }
                viewModel.selectedUser.value = null
                viewModel.viewModelScope.launch(block = RemoveUserTask(user, viewModel, previous, null))
            }

            19 -> {
                val descriptor = receiver as SerialDescriptor
                val json = argument as Json
                val names = mutableMapOf<String, Int>()
                c7.i_2.h(json, descriptor)
                // Maps each alternative name from @JsonNames to its element index; an element's
                // own serial name is not added. An element with no @JsonNames, or more than one,
                // adds nothing because singleOrNull returns null.
                for (index in 0 until descriptor.elementsCount) {
                    val jsonNames =
                        descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
                    jsonNames?.names?.forEach { name ->
                        val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                        // Example: if element 0 declares names "a" and "b" and element 2 declares
                        // "b", then at index 2 "b" is already mapped to 0 and this throws. A name
                        // repeated within one annotation also throws.
                        if (names.containsKey(name)) {
                            throw W6.d_2(
                                "The suggested name '$name' for $entity ${descriptor.getElementName(index)}" +
                                    " is already one of the names for $entity " +
                                    "${descriptor.getElementName(names.getValue(name))} in $descriptor",
                            )
                        }
                        names[name] = index
                    }
                }
                // With no alternative names, an empty read-only map is returned instead of the
                // mutable one.
                return if (names.isEmpty()) emptyMap<String, Int>() else names
            }

            20 -> {
                val viewModel = receiver as ChatViewModel
                val onDone = argument as () -> Unit
                // reset runs before onDone, so the callback sees the cleared chat state.
                viewModel.reset()
                onDone()
            }

            else -> {
                val viewModel = receiver as ChatViewModel
                val input = argument as MutableState<String>
                // Trimming means blank input sends nothing and leaves the field as it was; "  hi "
                // is sent as "hi".
                val text = input.value.trim()
                if (text.isNotEmpty()) {
                    // The field is cleared before the send task is launched; the task gets its own
                    // trimmed copy of the text.
                    input.value = ""
                    val threadId = viewModel.threadId.value
                    // Without a current thread id, no send task is started.
                    if (threadId != null) {
                        viewModel.viewModelScope.launch(block = SendMessageTask(viewModel, threadId, text, null))
                    }
                }
            }
        }
        return Unit
    }
}
