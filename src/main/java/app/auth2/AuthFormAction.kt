/*
 * Bundles several unrelated click handlers into one zero-argument callable: the auth form, feed
 * likes, events, reels, a picker dialog and account editing. Each constructor stores its arguments
 * in the same six fields and sets label. invoke later casts those fields back to the types its
 * branch expects, so a label must match the field layout used to build it. Handlers either change
 * Compose state right away or launch a coroutine in a stored scope and return before that work
 * finishes.
 */
package app.auth2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.updateAccount
import app.auth.AuthViewModel
import app.core.model.Event
import app.core.model.Reel
import app.core.model.StreamAccount
import app.core.model.StreamItem
import app.events.FadeTarget
import app.events.saveEvent
import app.events.updateEvent
import app.feed.syncLike
import app.reels.processReel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One action class for several click handlers; [label] selects which one runs.
class AuthFormAction : () -> Unit {
    @JvmField
    val label: Int

    /**
     * owner, subject, extra and other are untyped, and what each holds depends on label. For
     * example, owner is a CoroutineScope for label 8 but a FadeTarget for label 5.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val state: MutableState<*>

    @JvmField
    val subject: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val other: Any?

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        account: StreamAccount,
        onDone: () -> Unit,
        other: MutableState<*>,
    ) {
        // This constructor always yields label 8, which invoke handles in its else branch.
        label = 8
        owner = scope
        this.state = state
        subject = account
        extra = onDone
        this.other = other
    }

    override fun invoke() {
        // Labels 0, 2, 3 and 6 are set only through the two constructors that take label as a
        // parameter. Any label other than 0 to 7 runs the else branch.
        when (label) {
            0 -> {
                val viewModel = owner as AuthViewModel
                val pendingError = subject as State<String?>
                val profileDone = other as MutableState<Boolean>
                val signedZero = extra as MutableState<Boolean>
                val dismissed = state as MutableState<Boolean>
                // A pending error that has not been dismissed wins over the other two cases. One
                // call dismisses and clears it, and only a later call resets profileDone, then
                // signedZero.
                if (pendingError.value != null && !dismissed.value) {
                    dismissed.value = true
                    viewModel.clearError()
                } else if (profileDone.value) {
                    profileDone.value = false
                } else {
                    signedZero.value = false
                }
            }

            1 -> {
                val firstName = other as MutableState<String>
                val lastName = extra as MutableState<String>
                val error = owner as MutableState<String?>
                val step = subject as MutableState<AuthStep>
                val email = state as MutableState<String>
                // Every field and the error are cleared before returning to the email step, so the
                // form starts empty.
                email.value = ""
                firstName.value = ""
                lastName.value = ""
                error.value = null
                step.value = AuthStep.EnterEmail
            }

            2 -> {
                val scope = owner as CoroutineScope
                val onSubmit = subject as Function2<*, *, *>
                val otherState = other as MutableState<*>
                val extraState = extra as MutableState<*>
                // The coroutine runs in the stored scope, so the click returns at once and
                // submitForm finishes later.
                scope.launch { submitForm(onSubmit, state, otherState, extraState) }
            }

            3 -> {
                val context = owner as Context
                val stream = subject as StreamItem
                val scope = extra as CoroutineScope
                val likeCount = other as MutableState<Int>
                val liked = state as MutableState<Boolean>
                // Liking only goes one way here, because the liked flag blocks repeats. A
                // likeCount of 4 becomes 5 on the first tap and stays 5 after further taps.
                if (!liked.value) {
                    liked.value = true
                    likeCount.value = likeCount.value + 1
                    val streamId = stream.id
                    // Persist the liked stream id locally
                    val likedIds = context.getSharedPreferences("feed_card_likes", Context.MODE_PRIVATE)
                        .getStringSet("liked_stream_ids", emptySet())!!
                    // The set read from SharedPreferences must not be changed in place, so a copy
                    // is edited and written back under the same key.
                    val updated = HashSet<String>(likedIds)
                    updated.add(streamId)
                    context.getSharedPreferences("feed_card_likes", Context.MODE_PRIVATE).edit()
                        .putStringSet("liked_stream_ids", updated)
                        .apply()
                    // The local count and the stored id update before syncLike runs, so the UI
                    // shows the like while the sync is still pending.
                    scope.launch { syncLike(stream) }
                }
            }

            4 -> {
                val scope = owner as CoroutineScope
                val otherState = other as MutableState<*>
                val extraState = extra as MutableState<*>
                val subjectState = subject as MutableState<*>
                scope.launch { saveEvent(state, otherState, extraState, subjectState) }
            }

            5 -> {
                val fadeTarget = owner as FadeTarget
                val scope = subject as CoroutineScope
                val event = other as Event
                val counter = extra as MutableIntState
                // flag is read on the click, not inside the coroutine, so updateEvent gets the
                // value from the moment of the tap.
                val flag = fadeTarget.flag
                scope.launch { updateEvent(flag, event, state, counter) }
            }

            6 -> {
                val picker = owner as P.v4_2
                val firstValue = subject as MutableIntState
                val secondValue = extra as MutableIntState
                val dialogVisible = other as MutableState<Boolean>
                // Both picker values are copied into the two int states before the dialog is
                // confirmed and closed.
                firstValue.intValue = picker.h()
                secondValue.intValue = picker.d()
                val confirmed = state as MutableState<Boolean>
                confirmed.value = true
                dialogVisible.value = false
            }

            7 -> {
                val scope = owner as CoroutineScope
                val otherState = other as MutableState<*>
                val reel = subject as Reel
                val extraState = extra as MutableState<*>
                scope.launch { processReel(state, otherState, reel, extraState) }
            }

            else -> {
                val scope = owner as CoroutineScope
                val account = subject as StreamAccount
                val onDone = extra as () -> Unit
                val otherState = other as MutableState<*>
                val visible = state as MutableState<Boolean>
                // The visible state is cleared before the update starts, so it closes without
                // waiting for updateAccount.
                visible.value = false
                scope.launch { updateAccount(account, onDone, otherState) }
            }
        }
    }

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        other: MutableState<*>,
        reel: Reel,
        extra: MutableState<*>,
    ) {
        label = 7
        owner = scope
        this.state = state
        this.other = other
        subject = reel
        this.extra = extra
    }

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        other: MutableState<*>,
        extra: MutableState<*>,
        subject: MutableState<*>,
    ) {
        label = 4
        owner = scope
        this.state = state
        this.other = other
        this.extra = extra
        this.subject = subject
    }

    constructor(
        state: MutableState<*>,
        other: MutableState<*>,
        extra: MutableState<*>,
        owner: MutableState<*>,
        subject: MutableState<*>,
    ) {
        label = 1
        this.state = state
        this.other = other
        this.extra = extra
        this.owner = owner
        this.subject = subject
    }

    constructor(
        fadeTarget: FadeTarget,
        scope: CoroutineScope,
        event: Event,
        state: MutableState<*>,
        counter: MutableIntState,
    ) {
        label = 5
        owner = fadeTarget
        subject = scope
        other = event
        this.state = state
        extra = counter
    }

    /**
     * This overload and the next differ only in the third parameter. A MutableState third argument
     * selects this one and is stored in state. Anything else selects the next one and is stored in
     * extra.
     */
    constructor(
        owner: Any?,
        subject: Any?,
        state: MutableState<*>,
        other: MutableState<*>,
        extra: MutableState<*>,
        label: Int,
    ) {
        this.label = label
        this.owner = owner
        this.subject = subject
        this.state = state
        this.other = other
        this.extra = extra
    }

    constructor(
        owner: Any?,
        subject: Any?,
        extra: Any?,
        state: MutableState<*>,
        other: MutableState<*>,
        label: Int,
    ) {
        this.label = label
        this.owner = owner
        this.subject = subject
        this.extra = extra
        this.state = state
        this.other = other
    }
}
