/*
 * Drives a 1:1 call end to end inside one Compose tree, with the caller's screen and the callee's
 * screens stacked in a Column. Before each side acts, the test switches the signed-in user with
 * Account.use, so every backend request carries that side's token. Progress is checked through the
 * shared `sessions` map, each session's `live` room state and the server's answers. Polling
 * screens only move forward while waitFor idles the Robolectric main looper. Each test must
 * therefore wait on an observable condition rather than assume a result is immediate.
 */
package app.call

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.CallRecord
import app.core.model.User
import app.stream.Account
import call.screen.CallScreen
import call.screen.sessions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** 1:1 calls through CallScreen, IncomingCallWatcher and IncomingCallScreen, the backend replacement and the LiveKit stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    /**
     * Hosts the content in a ComponentActivity and provides setContent and the node finders used
     * throughout.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /** Runs the main looper, [stepMs] of virtual time at a time, until [done]. */
    private fun waitFor(stepMs: Long = 0, done: () -> Boolean) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs)); done() }

    /**
     * Counts the nodes whose text matches exactly. The first test uses this to wait until both
     * stacked call screens show the same label, a count of 2.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * use() has to run before the block, so the request is sent with this account's token. The
     * block then runs synchronously on the test thread.
     */
    private fun <T> Account.call(block: suspend ApiClient.() -> T): T { use(); return runBlocking { ApiClient.block() } }

    /**
     * The answer is expected to fail. If answerCall succeeds, exceptionOrNull is null and the cast
     * throws, so the test errors instead of reading a message.
     */
    private fun answerError(who: Account, id: String) =
        runCatching { who.call { answerCall(id) } }.exceptionOrNull() as ApiException

    /**
     * The tall qualifier gives each of the two weight(1f) boxes about 700dp, so both call screens
     * lay out in full.
     */
    @Config(qualifiers = "w400dp-h1400dp")
    @Test fun calleeSeesTheCallAcceptsItAndBothTalkInOneRoomUntilOneHangsUp() {
        val a = Account.signIn(); val b = Account.signIn()
        // These are Compose state, so setting them from the test or a callback recomposes the
        // lower box. `ended` is read only by the test, so it is a plain string collecting "a" and
        // "b".
        var watching by mutableStateOf(false)
        var incoming by mutableStateOf<CallRecord?>(null)
        var accepted by mutableStateOf<CallRecord?>(null)
        var ended = ""
        // The caller must be signed in when the content first composes, because the upper
        // CallScreen starts the call as `a`.
        a.use()
        compose.setContent {
            Column {
                Box(Modifier.weight(1f)) { CallScreen(b.user, "video", a.user.id, { ended += "a" }, {}) }
                Box(Modifier.weight(1f)) {
                    // Copied to a local so the null check smart-casts.
                    val call = accepted
                    if (call != null) {
                        val caller = User(id = call.callerId, displayName = call.callerName, avatarURL = call.callerAvatar)
                        // Passing callId ties the callee's screen to the accepted call record
                        // instead of placing a new call.
                        CallScreen(caller, call.callType, b.user.id, { ended += "b" }, {}, callId = call.id)
                    } else incoming?.let { IncomingCallScreen(it, {}, { accepted = it }) }
                    // The watcher runs only while watching is on and nothing has arrived yet. It
                    // is off at first so it never polls with the caller's token. It stops once it
                    // has reported a call.
                    IncomingCallWatcher(watching && incoming == null) { incoming = it }
                }
            }
        }
        // The caller's session gets a callId once the server has created the call.
        waitFor { sessions[a.user.id]?.callId != null }
        compose.onNodeWithText("Ringing…").assertExists()
        // Switch to the callee before turning the watcher on, so its first fetch already carries
        // b's token.
        b.use()
        watching = true
        waitFor { incoming != null }
        assertEquals(a.user.id to "video", incoming!!.callerId to incoming!!.callType)
        // Accept hands the record to `accepted`. That replaces the incoming screen with the
        // callee's CallScreen.
        compose.onNodeWithContentDescription("Accept").performClick()
        // Both screens show "Video call" once connected, giving a count of 2.
        waitFor { shown("Video call") == 2 }

        val caller = sessions[a.user.id]!!.live; val callee = sessions[b.user.id]!!.live
        // Both sides must be in the same room, and each must see only the other as remote video.
        assertEquals(caller.room!!.name, callee.room!!.name)
        assertEquals(listOf(b.user.id), caller.remoteVideosFlow.value.map { it.identity })
        assertEquals(listOf(a.user.id), callee.remoteVideosFlow.value.map { it.identity })
        // Index 1 is the second node in tree order, which is the callee's screen in the lower box.
        compose.onAllNodesWithContentDescription("Mute")[1].performClick()
        waitFor { !callee.room!!.localParticipant.isMicrophoneEnabled }
        // Muting one side leaves the other side's microphone on.
        assertTrue(caller.room!!.localParticipant.isMicrophoneEnabled)
        compose.onNodeWithContentDescription("Unmute").assertExists()

        // Hanging up on the callee's side ends both screens. The order of the two callbacks is not
        // fixed, so the letters are compared as a set.
        compose.onAllNodesWithContentDescription("End call")[1].performClick()
        waitFor { ended.length == 2 }
        assertEquals(setOf('a', 'b'), ended.toSet())
        // Ending removes both users' entries from `sessions`.
        assertTrue(a.user.id !in sessions && b.user.id !in sessions)
        // Answering a call that has ended is refused, and the server message carries "(ended)".
        assertTrue(answerError(b, incoming!!.id).serverMessage.contains("(ended)"))
    }

    /**
     * The calls here are placed straight through the API, so only the callee's IncomingCallScreen
     * is composed.
     */
    @Test fun declineTellsTheServerAndACallTheCallerDropsStopsRinging() {
        val a = Account.signIn(); val b = Account.signIn()
        val first = a.call { startCall(b.user.id, "voice") }.callId!!
        // The value is state, so clearing it in the close callback removes the screen, and
        // assigning a new call shows it again.
        var ringing by mutableStateOf(b.call { fetchIncomingCalls() })
        var closed = 0
        // The close callback counts closes. closed therefore reaches 1 after the decline and 2
        // after the caller drops.
        compose.setContent { ringing?.let { IncomingCallScreen(it, { closed++; ringing = null }, {}) } }
        compose.onNodeWithText("Incoming voice call").assertExists()
        compose.onNodeWithContentDescription("Decline").performClick()
        waitFor { closed == 1 }
        // A declined call can no longer be answered, and the server message carries "(declined)".
        assertTrue(answerError(b, first).serverMessage.contains("(declined)"))

        val second = a.call { startCall(b.user.id, "video") }.callId!!
        // The second call rings while closed is still 1.
        ringing = b.call { fetchIncomingCalls() }
        // The caller ends the call on the server without any UI.
        a.call { updateCallStatus(second, "ended") }
        // The screen's own checks must run as the callee.
        b.use()
        // Each wait step advances 500 ms of virtual time, so the screen's periodic check runs and
        // closes it when it finds the call ended.
        waitFor(500) { closed == 2 }
    }

    /**
     * Minimising must keep the call's session alive while its screen leaves composition.
     */
    @Test fun minimisedCallGoesOnAndComesBack() {
        val a = Account.signIn(); val b = Account.signIn()
        var open by mutableStateOf(true)
        var ended = false
        a.use()
        // Minimize sets open to false, which disposes the CallScreen.
        compose.setContent { if (open) CallScreen(b.user, "voice", a.user.id, { ended = true }, { open = false }) }
        // Wait for the room to exist, so the session is fully set up before it is minimised.
        waitFor { sessions[a.user.id]?.live?.room != null }
        val session = sessions[a.user.id]!!
        // "Ringing…" disappearing shows the screen is gone. The session must still be the same
        // instance and must not be ended.
        compose.onNodeWithContentDescription("Minimize").performClick()
        waitFor { shown("Ringing…") == 0 }
        assertSame(session, sessions[a.user.id])
        assertFalse(session.ended.value)
        // The callee still sees the call ringing.
        assertNotNull(b.call { fetchIncomingCalls() })
        // Recomposing the screen for the same user must reuse the existing session, not start
        // another.
        open = true
        waitFor { shown("Ringing…") == 1 }
        assertSame(session, sessions[a.user.id])
        compose.onNodeWithContentDescription("End call").performClick()
        waitFor { ended }
    }
}
