/*
 * Packs several unrelated single-argument UI callbacks into one class. Kinds 0 and 1 start a
 * conversation with a tapped user. Kind 2 loads a picked image Uri as the persona cover, kind 3
 * opens a tapped user's profile, and kind 4 or any other value emits participant rows into a lazy
 * list. Each constructor stores its arguments in first to fourth in an order set for its kind, and
 * invoke casts them back in that same order, so the two must change together.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.model.User
import app.profile.ProfileViewModel
import app.profile.loadCurrentPersonaCover
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Single-argument callback whose action is chosen by [kind]. */
internal class UiCallback private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 1: first is the visibility state, second the view model, third the open callback, and
     * fourth the state passed to startConversation.
     */
    constructor(
        isVisible: MutableState<Boolean>,
        viewModel: ChatViewModel,
        onOpen: (User) -> Unit,
        state: MutableState<String?>,
    ) : this(1, isVisible, viewModel, onOpen, state)

    /**
     * Kind 3: first is the visibility state, second the profile view model, third the user id, and
     * fourth the token.
     */
    constructor(
        profileViewModel: ProfileViewModel,
        userId: String,
        token: String,
        isVisible: MutableState<Boolean>,
    ) : this(3, isVisible, profileViewModel, userId, token)

    /**
     * Generic form used for kinds 0 and 2. The caller picks the kind and must put each argument in
     * the slot that invoke reads for that kind.
     */
    constructor(
        second: Any?,
        third: Any?,
        first: MutableState<*>,
        fourth: MutableState<*>,
        kind: Int,
    ) : this(kind, first, second, third, fourth)

    /**
     * Kind 4: the selection map goes in first and the participant list in second.
     */
    constructor(
        participants: ArrayList<User>,
        selected: Map<String, Boolean>,
        onToggle: (User) -> Unit,
        onRemove: (User) -> Unit,
    ) : this(4, selected, participants, onToggle, onRemove)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 starts the conversation first and then clears the text state in fourth to an
            // empty string.
            0 -> {
                val user = p1 as User
                startConversation(
                    second as ChatViewModel,
                    third as (User) -> Unit,
                    first as State<String?>,
                    user,
                )
                (fourth as MutableState<String>).value = ""
            }
            // Kind 1 sets the visibility state to false before starting the conversation.
            1 -> {
                val user = p1 as User
                (first as MutableState<Boolean>).value = false
                startConversation(
                    second as ChatViewModel,
                    third as (User) -> Unit,
                    fourth as State<String?>,
                    user,
                )
            }
            // A null Uri is ignored. Otherwise the cover load runs in the given scope with the
            // context, the target state from first and the flag from fourth.
            2 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    (second as CoroutineScope).launch {
                        loadCurrentPersonaCover(
                            third as Context,
                            uri,
                            first as MutableState<String?>,
                            fourth as MutableState<Boolean>,
                        )
                    }
                }
            }
            3 -> {
                val user = p1 as User
                val profileVM = second as ProfileViewModel
                // The tapped user is put into profileState before loadProfile runs with the stored
                // id and token.
                profileVM.profileState.value = user
                (first as MutableState<Boolean>).value = false
                profileVM.loadProfile(third as String, fourth as String)
            }
            else -> {
                // Default branch: p1 must be a LazyListScope, and rows are keyed by user id, so
                // participant ids must be unique.
                val participants = second as List<User>
                val selected = first as Map<String, Boolean>
                val onToggle = third as (User) -> Unit
                val onRemove = fourth as (User) -> Unit
                (p1 as LazyListScope).items(participants, key = { it.id }) { participant ->
                    ParticipantRowContent(participant, selected, onToggle, onRemove)
                }
            }
        }
        // Every branch returns Unit, which fits the (Any?) -> Any? function type.
        return Unit
    }
}
