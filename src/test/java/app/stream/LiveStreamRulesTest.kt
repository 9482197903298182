/*
 * Checks the small rules the live features rest on: gift-command parsing, the event deduper, the
 * marking of typed gift commands, the insufficient-coins path of runSendGift, the heartbeat loop,
 * a viewer's room state, requestJoin, StopStreamJob and StreamCleanupJob. The pure checks need no
 * backend. The others start TestBackend themselves, build models with the shared helpers and close
 * each one.
 */
package app.stream

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.core.model.WalletBalance
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestBackend

/** The rules the live jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamRulesTest {
    /**
     * sentAt is the current time in fractional seconds, the unit the deduper's 30 s window is
     * checked against below.
     */
    private fun event(id: String = "e1", count: Int = 1, sentAt: Double = System.currentTimeMillis() / 1000.0) =
        GiftWireEvent(id, "rose", "Rose", count, "u1", "ann", sentAt)

    @Test fun parseGiftCommand() {
        // A display name maps to a catalog id and a count: "sent Rose ×3" gives "rose" and 3, and
        // "BMW TRYBE" gives "bmw_trybe".
        assertEquals("rose" to 3, parseGiftCommand("sent Rose ×3")?.let { it.first.id to it.second })
        assertEquals("bmw_trybe", parseGiftCommand("sent BMW TRYBE ×2")?.first?.id)
        // Refused inputs: counts 0 and 100, a trailing space, a leading zero-width space, an
        // unknown gift, a missing name and a missing "sent".
        listOf("sent Rose ×0", "sent Rose ×100", "sent Rose ×3 ", "\u200Bsent Rose ×1", "sent Tulip ×1", "sent ×1", "Rose ×1")
            .forEach { assertNull(it, parseGiftCommand(it)) }
    }

    @Test fun eventDeduper() {
        val deduper = EventDeduper()
        assertTrue(deduper.accept(event("a"), chat = false))
        assertFalse("same id", deduper.accept(event("a"), chat = false))
        assertFalse("count out of range", deduper.accept(event("b", count = 100), chat = false))
        // 31 s in the past is outside the accepted window, so the event is rejected.
        assertFalse("over 30 s off", deduper.accept(event("c", sentAt = System.currentTimeMillis() / 1000.0 - 31), chat = false))
        // The chat copy of a gift already shown from the room is dropped once; a second one shows.
        assertFalse(deduper.accept(event("chat-1"), chat = true))
        assertTrue(deduper.accept(event("chat-2"), chat = true))
    }

    @Test fun giftCommandsTypedInChatAreMarked() {
        TestBackend.start()
        val account = Account.signIn()
        val host = liveHost(account)
        val id = host.streamId.value!!
        // Sent as plain chat by the host.
        runBlocking { sendMessage(host, id, "sent Rose ×1"); sendMessage(host, id, "hello") }
        // The typed command is stored with a zero-width space prefix, which the parsing test above
        // shows parseGiftCommand refuses; "hello" is unchanged.
        assertEquals(listOf("\u200Bsent Rose ×1", "hello"), runBlocking { ApiClient.fetchStreamMessages(id) }.map { it.content })
        host.close()
    }

    @Test fun insufficientCoinsMessage() {
        TestBackend.start()
        val hostAccount = Account.signIn()
        val host = liveHost(hostAccount)
        Account.signIn()
        val error = mutableStateOf<String?>(null)
        val sending = mutableStateOf<String?>("rose")
        val wallet = mutableStateOf<WalletBalance?>(null)
        var sent = false
        runBlocking {
            // The newly signed-in viewer sends the catalog's first gift, a Rose, with the wallet
            // not yet loaded.
            runSendGift(GiftCatalog.catalog.first(), host.streamId.value, hostAccount.user.id, { sent = true },
                mutableStateOf(false), wallet, mutableStateOf(null), error, sending)
        }
        assertEquals("Not enough coins — top up in your wallet to send a Rose.", error.value)
        assertFalse(sent)
        // On refusal the sending marker is cleared, the sent callback never runs and the wallet
        // stays unloaded.
        assertNull(sending.value)
        assertNull(wallet.value)
        host.close()
    }

    @Test fun heartbeatEvery30sWhileHosting() {
        val server = TestBackend.start()
        val host = liveHost(Account.signIn())
        val stream = server.db.streams[host.streamId.value!!]!!
        // Zeroing lastBeat makes the wait prove a fresh beat; steps of 1 s reach a 30 s interval
        // in about 30 steps.
        stream.lastBeat = 0
        await(1_000) { stream.lastBeat > 0 }
        // A viewer sends none; once the host's stream id is cleared, the loop ends.
        val viewerJob = host.viewModelScope.launch { runStreamHeartbeat(newViewModel()) }
        val hostJob = host.viewModelScope.launch { runStreamHeartbeat(host) }
        await { viewerJob.isCompleted }
        // Clearing the stream id is what ends the host's loop.
        host.streamId.value = null
        await(1_000) { hostJob.isCompleted }
        host.close()
    }

    @Test fun joinedRoomStateAndARefusedToggle() {
        TestBackend.start()
        val hostAccount = Account.signIn()
        val host = liveHost(hostAccount)
        val guest = viewer(Account.signIn(), host, hostAccount.user.id)
        // After viewer() the room is connected: neither connecting nor disconnected.
        assertFalse(guest.room.connectingFlow.value || guest.room.disconnectedFlow.value)
        // A viewer may not publish: the refused camera doesn't crash the app (reach the main thread's
        // uncaught-exception handler) and stays off.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        // The main thread's handler is swapped to catch a crash and restored in finally, so later
        // tests keep the original.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        try {
            guest.room.toggleCamera()
            // Idling runs the queued main-thread work, where a failure from the toggle would
            // surface.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertNull(crash)
        assertFalse(guest.room.cameraEnabledFlow.value)
        guest.close()
        host.close()
    }

    /** requestJoin joins the stream's room (it left the stream); StopStreamJob ends the stream (it liked it). */
    @Test fun requestJoinJoinsAndStopStreamJobEnds() {
        TestBackend.start()
        val hostAccount = Account.signIn()
        val host = liveHost(hostAccount)
        val id = host.streamId.value!!
        Account.signIn().use()
        // Built by hand with only the host id and stream id, not through viewer(), so requestJoin
        // does the joining.
        val guest = newViewModel().apply { hostUserId = hostAccount.user.id; streamId.value = id }
        guest.requestJoin()
        await { guest.room.remoteVideosFlow.value.isNotEmpty() }
        hostAccount.use()
        // Run with the host's tokens.
        runBlocking { StopStreamJob(id).run() }
        assertNull(liveStream(id))
        guest.close()
        host.close()
    }

    @Test fun cleanupOnLeave() {
        TestBackend.start()
        val hostAccount = Account.signIn()
        val host = liveHost(hostAccount)
        val id = host.streamId.value!!
        val viewerAccount = Account.signIn()
        val guest = viewer(viewerAccount, host, hostAccount.user.id)
        assertEquals(1, liveStream(id)?.viewerCount)
        // A viewer leaving as co-host: off the count, signal cleared, out of the room.
        runBlocking { ApiClient.sendCohostSignal(id, viewerAccount.user.id, "pending_request") }
        // Puts the guest into the co-host state: the server holds a request, and the local signal
        // says accepted.
        guest.handleSignal(viewerAccount.user.id, "accepted", hostAccount.user.id)
        // Cleanup is run as the viewer.
        runBlocking { StreamCleanupJob(guest, id).run() }
        assertEquals(0, liveStream(id)?.viewerCount)
        assertTrue(runBlocking { ApiClient.fetchCohostSignals(id) }.isEmpty())
        assertNull(guest.streamId.value)
        await { host.room.remoteParticipantsFlow.value.isEmpty() }
        // The host leaving ends the stream.
        hostAccount.use()
        runBlocking { StreamCleanupJob(host, id).run() }
        assertNull(liveStream(id))
        // A null room means the host's room was released.
        assertNull(host.room.room)
        guest.close()
        host.close()
    }
}
