/*
 * Exercises the live hub, audio rooms and live events through their screens, with the backend
 * started once per test instance. A second account joins each room or event through the same
 * coroutines the screens use, and its own LiveKitManager confirms who publishes. Accounts switch
 * with use() before each side acts. The compose clock advances only where the waits move it.
 * shown() waits for idle before matching, so UI checks see the latest composition.
 */
package app.cylara

import android.Manifest
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.core.model.CylaRaSummary
import app.core.model.EventDetail
import app.core.model.StreamItem
import app.core.model.User
import app.livekit.LiveKitManager
import app.stream.Account
import app.stream.await
import app.stream.close
import app.stream.liveHost
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

/** The live hub, audio rooms and live events through their screens, on the backend and LiveKit stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LiveHubJobsTest {
    /**
     * Each test composes into a plain compose rule.
     */
    @get:Rule val rule = createComposeRule()
    /**
     * Started when the instance is created, so every test has the backend running.
     */
    private val server = TestBackend.start()
    /**
     * The application context, used for permissions and for the listener's and viewer's room
     * managers.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Camera and microphone are granted, so rooms and going live need no prompt.
     */
    @Before fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Settles composition before matching a substring of the text.
     */
    private fun shown(text: String): Boolean {
        rule.waitForIdle()
        return rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The hub must list a live stream, find its host by search, and reach the audio rooms and
     * events pages.
     */
    @Test fun liveHub() {
        val hostAccount = Account.signIn()
        val title = "Hub " + TestBackend.uniqueName()
        val host = liveHost(hostAccount, title)
        // A viewer account is now the current user, not the host.
        Account.signIn()
        val vm = LiveHubViewModel()
        var opened: StreamItem? = null
        var challenged: User? = null
        rule.setContent { LiveHubScreen(vm, {}, { opened = it }, onChallenge = { challenged = it }) }
        await { shown(title) }
        rule.onNodeWithText(title).performClick()
        // Tapping the stream's title opens the host's stream.
        assertEquals(host.streamId.value, opened?.id)

        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("Search by name or @username").performTextInput(hostAccount.user.username)
        await { shown("@" + hostAccount.user.username) }
        // Choosing a search result sends that host to the challenge callback.
        rule.onNodeWithText("@" + hostAccount.user.username).performClick()
        assertEquals(hostAccount.user.id, challenged?.id)

        // The search is closed before the tabs are used.
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("Audio Rooms").performClick()
        rule.onNodeWithContentDescription("Start a room").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Live Events").performClick()
        rule.onNodeWithContentDescription("Create event").assertExists()
        host.close()
    }

    /**
     * Covers an audio room from start to end: a listener raises a hand, is invited to speak, joins
     * again to talk, and the host ends the room.
     */
    @Test fun audioRoom() {
        val hostAccount = Account.signIn()
        val listenerAccount = Account.signIn()
        hostAccount.use()
        val title = "Room " + TestBackend.uniqueName()
        rule.setContent { AudioRoomsScreen {} }
        rule.onNodeWithContentDescription("Start a room").performClick()
        rule.onNodeWithText("Room title").performTextInput(title)
        rule.onNodeWithText("Start").performClick()
        // Once started, the host's screen shows End and an active microphone.
        await { shown("End") && shown("Mic on") }
        // The room is found on the server by its unique title.
        val room = runBlocking { ApiClient.fetchAudioRooms() }.first { it.title == title }

        // A listener joins, connects muted and raises a hand.
        listenerAccount.use()
        val active = mutableStateOf<ActiveCylaRa?>(null)
        // Joining fills `active` with the room's join details. The connection below needs them.
        runBlocking { joinRoomJob(room, active) }
        val listener = LiveKitManager(context)
        // The listener's own manager connects with the flag set to false.
        runBlocking { ConnectRoomCoroutine(listener, active.value!!.join, false)() }
        val hand = mutableStateOf(true)
        runBlocking { raiseHandCoroutine(hand, false, room) }

        // The host's poll (every 3 s on the screen's clock) shows the hand; the host invites the listener to speak.
        hostAccount.use()
        // Each check moves the clock 500 ms, so the 3 s poll runs after about six checks.
        await { rule.mainClock.advanceTimeBy(500); shown("Hand raised") }
        rule.onNodeWithText("Invite to speak").performClick()
        // The server lists the listener among the speakers.
        await { speakers(room).any { it == listenerAccount.user.id } }

        // Given the floor, the listener joins again and speaks.
        listenerAccount.use()
        var joined = false
        // Joining again with the flag set to true publishes the microphone. The callback reports
        // when the join is done.
        launchJoinRoom(MainScope(), mutableStateOf(false), listener, true, { joined = true }, room)
        await { joined }
        assertTrue(listener.microphoneEnabledFlow.value)
        // The host is the only other participant.
        assertEquals(hostAccount.user.id, listener.remoteParticipantsFlow.value.single().identity)

        hostAccount.use()
        rule.onNodeWithText("End").performClick()
        await { rule.onAllNodes(hasContentDescription("Start a room")).fetchSemanticsNodes().isNotEmpty() }
        // After End, the room is no longer live on the server.
        assertFalse(runBlocking { ApiClient.fetchCylaRa(room.id) }.isLive)
        listener.dispose()
    }

    /**
     * Reads the user ids of the room's current speakers from the server.
     */
    private fun speakers(room: CylaRaSummary) = runBlocking { ApiClient.fetchCylaRa(room.id) }.speakers.map { it.userId }

    /**
     * Covers a paid live event from creation to end: a viewer pays 50 coins for a ticket, joins
     * and sees the host's video.
     */
    @Test fun liveEvent() {
        val hostAccount = Account.signIn()
        val viewerAccount = Account.signIn()
        hostAccount.use()
        val title = "Event " + TestBackend.uniqueName()
        rule.setContent { LiveEventsScreen {} }
        rule.onNodeWithContentDescription("Create event").performClick()
        rule.onNodeWithText("Title").performTextInput(title)
        // The price of 50 coins is checked against the viewer's balance below.
        rule.onNodeWithText("Price (coins)").performTextInput("50")
        // The submit button may be below the fold, so it is scrolled into view first.
        rule.onNodeWithText("Create event").performScrollTo().performClick()
        // The new event in the list (the form's title field holds the same text until the form closes).
        await { rule.waitForIdle(); rule.onAllNodes(hasText(title) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(title).performClick()
        // Opening the event leads to its page, where the host can start it.
        await { shown("Start event") }
        rule.onNodeWithText("Start event").performClick()
        await { shown("End") }
        val event = runBlocking { ApiClient.fetchEvents() }.first { it.title == title }
        // Starting the event sets its server status to live.
        assertEquals("live", event.status)

        // A viewer buys a ticket with coins and watches the host's video.
        viewerAccount.use()
        // The balance before buying, for the 50-coin check.
        val coins = runBlocking { ApiClient.fetchWallet() }.sandboxCoinBalance
        val detail = mutableStateOf<EventDetail?>(null)
        val error = mutableStateOf<String?>(null)
        // Busy starts as true, as it would while the screen waits.
        val busy = mutableStateOf(true)
        // Buying fills `detail`, and that detail must show the ticket.
        runBlocking { BuyTicketCoroutine(event, detail, error, busy)() }
        assertTrue(detail.value!!.hasTicket)
        // A 50-coin ticket leaves the balance 50 lower, so 200 would become 150.
        assertEquals(coins - 50, runBlocking { ApiClient.fetchWallet() }.sandboxCoinBalance)
        val watch = mutableStateOf<EventWatch?>(null)
        // Joining fills `watch` with the room's join details and the publish flag.
        runBlocking { JoinEventCoroutine(event, watch, error, busy)() }
        val viewer = LiveKitManager(context)
        runBlocking { joinRoomCoroutine(viewer, watch.value!!.join, watch.value!!.publish) }
        // The viewer sees the host's video in the room.
        await { viewer.remoteVideosFlow.value.any { it.identity == hostAccount.user.id } }

        // The host ends the event and is back on its page.
        hostAccount.use()
        rule.onNodeWithText("End").performClick()
        // Ending the event returns the host to its page, which now shows it has ended.
        await { shown("This event has ended.") }
        viewer.dispose()
    }
}
