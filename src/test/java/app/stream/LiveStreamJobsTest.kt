/*
 * Runs live streams through LiveStreamScreen and StreamViewModel. Hosts come from liveHost, and
 * viewers are either the composed screen or a viewer() model. Each test checks effects on both
 * sides and on the server through ApiClient. The app's token store holds one account at a time, so
 * tests switch with Account.use before acting as someone else. await advances the main looper's
 * virtual time, and every model is closed at the end.
 */
package app.stream

import android.Manifest
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.cylara.renderVideoTrack
import app.live.LiveStreamScreen
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

/** The live jobs through LiveStreamScreen and StreamViewModel, on the backend and LiveKit stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamJobsTest {
    @get:Rule val rule = createComposeRule()
    /**
     * A field initializer, so JUnit's new instance per test starts the backend before each test;
     * the handle is used for obsConnect.
     */
    private val server = TestBackend.start()
    private lateinit var hostAccount: Account
    private lateinit var host: StreamViewModel
    private lateinit var viewerAccount: Account

    @Before fun setUp() {
        // Camera and microphone are granted up front so that code checking these permissions finds
        // them granted.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The host account exists before any test switches accounts.
        hostAccount = Account.signIn()
    }

    private fun shown(text: String): Boolean {
        // waitForIdle lets pending recomposition land before the semantics tree is read.
        rule.waitForIdle()
        return rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** A viewer (a new account) watching the host's stream on the screen; returns the stream id. */
    private fun watch(onClose: () -> Unit = {}): String {
        // The host goes live first, and the sign-in after it makes a new account the viewer the
        // screen joins as.
        host = liveHost(hostAccount)
        val id = host.streamId.value!!
        Account.signIn()
        rule.setContent { LiveStreamScreen("Test stream", false, id, hostAccount.user.id, onClose = onClose) }
        // A viewer count of 1 confirms that the screen's join reached the server.
        await { liveStream(id)?.viewerCount == 1 }
        return id
    }

    @Test fun watchAStream() {
        var closed = false
        val id = watch { closed = true }
        // Exactly one remote participant in the host's room: the viewer.
        await { host.room.remoteParticipantsFlow.value.size == 1 }
        // Sent with the host's tokens so the message comes from the host.
        runBlocking { hostAccount.use(); ApiClient.sendStreamMessage(id, "Welcome!") }
        await { shown("Welcome!") }
        rule.onNodeWithContentDescription("Exit").performClick()
        await { closed }
        // Checked without waiting, so the count must already be 0 by the time onClose runs.
        assertEquals(0, liveStream(id)?.viewerCount)
        await { host.room.remoteParticipantsFlow.value.isEmpty() }
        host.close()
    }

    @Test fun chatInAStream() {
        watch()
        rule.onNodeWithText("Say something…").performTextInput("Hello host")
        rule.onNodeWithContentDescription("Send").performClick()
        await { shown("Hello host") }
        // The host's chat poll (every 3 s) brings it in.
        host.viewModelScope.launch { pollMessages(host) }
        // Steps of 500 ms reach the 3 s poll in about six steps.
        await(500) { host.messages.value.any { it.content == "Hello host" } }
        host.close()
    }

    @Test fun likeAStream() {
        val id = watch()
        rule.onNodeWithContentDescription("Like").performClick()
        // One tap gives exactly one like on the server.
        await { liveStream(id)?.totalLikes == 1 }
        host.close()
    }

    @Test fun goLiveFromTheCamera() {
        var closed = false
        // Composed as host; the trailing lambda is the close callback.
        rule.setContent { LiveStreamScreen("${hostAccount.user.username} live", true) { closed = true } }
        rule.onNodeWithText("Go Live Now").performClick()
        rule.onNodeWithText("Start your live stream?").assertExists()
        rule.onNodeWithText("Go Live").performClick()
        await { shown("You're live") }
        // single() fails unless the host has exactly one live stream.
        val stream = runBlocking { ApiClient.fetchLiveStreams() }.single { it.userId == hostAccount.user.id }
        // The title comes from the screen's argument; no category is picked on screen, so "Just
        // Chatting" is the one expected.
        assertEquals("${hostAccount.user.username} live" to "Just Chatting", stream.title to stream.category)
        rule.onNodeWithContentDescription("Exit").performClick()
        rule.onNodeWithText("End live stream?").assertExists()
        rule.onNodeWithText("End stream").performClick()
        await { closed }
        // Ending the stream removes it from the live list.
        assertEquals(null, liveStream(stream.id))
    }

    @Test fun goLiveWithObs() {
        // Skips the screen: the host and OBS flags are set by hand before StartStreamJob runs.
        val vm = newViewModel()
        vm.isHost.value = true
        vm.isObsSetup.value = true
        runBlocking { with(StartStreamJob(vm, "OBS night", "Music")) { start() } }
        val id = vm.streamId.value!!
        val keys = vm.ingressResponse.value!!
        // An OBS start returns an RTMP address and a non-empty stream key.
        assertTrue(keys.rtmpUrl.startsWith("rtmp://") && keys.streamKey.isNotEmpty())
        // The stream is not in the live list until OBS connects.
        assertEquals(null, liveStream(id))
        server.obsConnect(id)
        // The ingress-state poll (every 3 s) sees it live, then the monitor joins the room and the stream is marked live.
        await(500) { vm.isObsLive.value && !vm.room.disconnectedFlow.value }
        assertEquals("OBS night", liveStream(id)?.title)
        vm.close()
    }

    @Test fun coHostRequestInviteAcceptDeclineRemove() {
        host = liveHost(hostAccount)
        val id = host.streamId.value!!
        viewerAccount = Account.signIn()
        val guest = viewer(viewerAccount, host, hostAccount.user.id)
        val guestId = viewerAccount.user.id
        guest.requestInvite()
        assertEquals(InviteStatus.Pending, guest.inviteStatus.value)
        // The host's signal poll is started by hand so that it sees the viewer's request.
        host.startSignalPoll()
        await(500) { host.cohostRequests.value.any { it.userId == guestId && it.displayName == viewerAccount.user.username } }
        // The host accepts: the signal reaches the viewer over the room, who joins with a publish token.
        asHost { writeSignal(host, guestId, id, "accepted") }
        // The guest becomes co-host, and its video reaches the host under the guest's user id.
        await { guest.isCoHost.value && host.room.remoteVideosFlow.value.any { it.identity == guestId } }
        // The host removes the co-host: the viewer stops publishing.
        asHost { clearSignal(host, guestId, id) }
        await { !guest.isCoHost.value && host.room.remoteVideosFlow.value.none { it.identity == guestId } }
        // An invite the viewer declines.
        asHost { writeSignal(host, guestId, id, "pending_invite") }
        // The invite shows the host's username to the viewer.
        await(500) { guest.pendingInviterName.value == hostAccount.user.username }
        // Sent with the viewer's tokens, which asHost put back.
        guest.sendSignal(guestId, "declined")
        await(500) { host.cohostRequestStatuses.value[guestId] == "declined" }
        host.close()
        guest.close()
    }

    @Test fun aVideoViewGivenAnotherTrackLeavesTheOldOne() {
        val first = VideoTrack("first"); val second = VideoTrack("second")
        val track = mutableStateOf(first)
        rule.setContent { renderVideoTrack(track.value, modifier = Modifier) }
        rule.waitForIdle()
        track.value = second
        rule.waitForIdle()
        // The old track ends with no renderers and the new one with exactly one, so the view
        // detaches before it reattaches.
        assertEquals(emptySet<Any>() to 1, first.renderers to second.renderers.size)
    }

    /** One step of the host's, with the host's token; the viewer's is put back before the looper runs again. */
    private fun asHost(step: suspend () -> Unit) {
        // Needs viewerAccount set, which only the co-host test does; elsewhere the lateinit read
        // throws.
        hostAccount.use()
        runBlocking { step() }
        viewerAccount.use()
    }

    @Test fun sendAGiftWithTestCoins() {
        val id = watch()
        val received = mutableListOf<StreamEvent>()
        // Collects the host's events so that the gift's arrival over the room can be checked.
        host.viewModelScope.launch { host.events.collect { received += it } }
        rule.onNodeWithContentDescription("Gift").performClick()
        // Under the test rule the balance can arrive (off the main thread) while the sheet is first composed, and that
        // composition keeps "Loading"; switching to test coins draws the sheet again.
        rule.onNode(isToggleable()).performClick()
        // Test coins start at 500.
        await { shown("Balance: 500 test coins") }
        rule.onNodeWithText("Rose").performClick()
        // A Rose costs 5 test coins here: 500 - 5 = 495.
        await { runBlocking { ApiClient.fetchWallet() }.sandboxCoinBalance == 495 }
        await { received.any { it is StreamEvent.Gift && it.data.giftId == "rose" } }
        // sendGift saves the chat line after publishing the gift, so it may land a moment after the event.
        await { runBlocking { ApiClient.fetchStreamMessages(id) }.any { it.content == "sent Rose ×1" } }
        host.close()
    }
}
