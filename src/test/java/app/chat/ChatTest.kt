/*
 * Exercises the inbox, the new-message search and a chat thread through their screens and
 * ChatViewModel, checking results against the backend. Each test signs in fresh accounts. It
 * switches the app's signed-in user with Account.use before any screen or request acts, because
 * requests go out with whichever tokens were saved last. Server state is read back through
 * `thread` and other direct ApiClient calls. The UI is driven until those reads agree. Media is
 * faked with Robolectric: activity results stand in for the picker, bytes are written to the
 * recorder file, and media info is registered for ShadowMediaPlayer.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.api.ApiClient
import app.core.model.Conversation
import app.core.model.User
import app.main.Overlay
import app.messages.NewMessageScreen
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import services.AppServices
import testing.TestBackend
import java.io.File
import java.time.Duration

/** Inbox, new message and the chat thread through the app's screens and ChatViewModel against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /** A signed-in account; [use] makes it the app's signed-in user again. */
    private class Account(val user: User, val token: String, val refresh: String?) {
        // Shorthand for the user's id, used in the direct-message keys.
        val id get() = user.id
        // Only switches the signed-in user, without making a request.
        fun use() = use { }
        fun <T> use(block: suspend ApiClient.() -> T): T = runBlocking {
            // Writes this account's tokens and user id into the auth repository. Every later
            // request then authenticates as this account.
            AppServices.appleAuthRepository().saveState(token, refresh, null, null, user.id, null)
            // Cleared on every switch, so the flag's value from the previous account's requests
            // does not carry over.
            app.api2.ApiClient.refreshAttempted = false
            // The block runs after the switch, inside runBlocking, on the test thread.
            ApiClient.block()
        }
    }

    /**
     * Reads the repository right after signIn, because the next sign-in overwrites the saved
     * tokens. An access token must be present, or `!!` throws.
     */
    private fun account() = TestBackend.signIn().let { u -> AppServices.appleAuthRepository().let { Account(u, it.accessToken!!, it.refreshToken) } }

    /**
     * idle() runs only tasks that are already due and does not advance virtual time.
     */
    private fun waitFor(what: () -> Boolean) = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); what() }

    /**
     * The key does not depend on argument order (see dmKeyIsTheSameInEitherOrderAndNamesThePeer),
     * so either account can build it.
     */
    private fun key(a: Account, b: Account) = ApiClient.directMessageKey(a.id, b.id)

    /**
     * Reads the thread from the server as `a`.
     */
    private fun thread(a: Account, b: Account) = a.use { fetchConversation(key(a, b)) }

    /**
     * Covers the inbox listing, its unread badge, and opening a chat with someone found by search.
     */
    @Test fun inboxListsConversationsAndFindsPeople() {
        val me = account(); val friend = account()
        // The friend writes before `me` is signed in again, so the conversation starts with one
        // unread message for `me`.
        friend.use { sendMessage(key(me, friend), me.id, "hi there") }
        val stranger = account()
        me.use()
        var opened: Conversation? = null
        compose.setContent { InboxScreen(ChatViewModel(me.id), null) { opened = it } }
        waitFor { compose.onAllNodesWithText("hi there").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(friend.user.username, substring = true).assertExists()
        // "1" is the unread count for that single message.
        compose.onNodeWithText("1").assertExists()
        compose.onNodeWithText("hi there").performClick()
        assertEquals(key(me, friend), opened!!.id)

        // A search for the stranger, who has no conversation with `me` yet.
        compose.onNode(hasSetTextAction()).performTextInput(stranger.user.username)
        waitFor { compose.onAllNodesWithText("People").fetchSemanticsNodes().isNotEmpty() }
        // Message opens a conversation keyed by both ids, with the stranger as its only
        // participant.
        compose.onNodeWithText("Message").performClick()
        assertEquals(key(me, stranger), opened!!.id)
        assertEquals(stranger.id, opened!!.participants.single().id)
    }

    @Test fun newMessageFindsSomeoneAndOpensTheirChat() {
        val me = account(); val other = account()
        me.use()
        var overlay: Overlay? = null
        compose.setContent { NewMessageScreen({}, { overlay = it }) }
        // A name that matches nobody produces the "No results" text that quotes the query.
        compose.onNode(hasSetTextAction()).performTextInput("no-such-person-x")
        waitFor { compose.onAllNodesWithText("No results for \"no-such-person-x\"").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement(other.user.username)
        // Wait for exactly one result, so the single Message button below is unambiguous.
        waitFor { compose.onAllNodesWithText("Message").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Message").performClick()
        // Opening a chat from here goes through the overlay callback as Overlay.Chat, which
        // carries the key and the peer.
        val chat = overlay as Overlay.Chat
        assertEquals(key(me, other) to other.id, chat.chatId to chat.user.id)
    }

    @Test fun emptyInboxComposesANewChatFromTheSheet() {
        val me = account(); val other = account()
        me.use()
        var opened: Conversation? = null
        compose.setContent { InboxScreen(ChatViewModel(me.id), null) { opened = it } }
        waitFor { compose.onAllNodesWithText("New message").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("New message").performClick()
        waitFor { compose.onAllNodesWithText("@" + other.user.username).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("@" + other.user.username).performClick()
        assertEquals(key(me, other) to other.id, opened!!.id to opened!!.participants.single().id)
        // Choosing someone closes the sheet.
        compose.onNodeWithText("@" + other.user.username).assertDoesNotExist()
    }

    /**
     * Covers a text message, a photo and a voice note, each checked in the thread read back from
     * the server, then plays the voice note.
     */
    @Test fun chatSendsTextPhotoAndVoiceNoteAndPlaysIt() {
        val me = account(); val other = account()
        me.use()
        val vm = ChatViewModel(me.id)
        // Holding the screen in state lets the test remove it at the end.
        val open = mutableStateOf(true)
        compose.setContent { if (open.value) ChatScreen(vm, key(me, other), other.user, {}, { _, _ -> }) }
        compose.onNode(hasSetTextAction()).performTextInput("hello you")
        compose.onNodeWithContentDescription("Send").performClick()
        // The message has to reach the server addressed to the peer, not just appear locally.
        waitFor { thread(me, other).any { it.content == "hello you" && it.recipientId == other.id } }

        val photo = File(compose.activity.cacheDir, "pic.jpg")
        // Writes a real 40×30 JPEG into the cache, so the picked file can be read and uploaded.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        compose.onNodeWithContentDescription("Send image").performClick()
        // Send image launches an activity for a result. The test answers it with the file's Uri.
        val pick = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The server stores an image message with content "Photo" and a media URL on the test
        // backend.
        waitFor { thread(me, other).any { it.messageType == "image" && it.content == "Photo" && it.mediaURL!!.startsWith(TestBackend.server.baseUrl) } }

        compose.onNodeWithContentDescription("Record voice note").performClick()
        waitFor { vm.isRecording.value }
        // Gives the recorder's file 2048 bytes, so the upload has content.
        vm.recorder!!.file!!.writeBytes(ByteArray(2048) { it.toByte() })
        // Two seconds of virtual time run the looper. The real 700 ms sleep lets the duration
        // checked below reach 0.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(700)
        compose.onNodeWithContentDescription("Stop and send").performClick()
        waitFor { thread(me, other).any { it.messageType == "voice" } }
        val voice = thread(me, other).single { it.messageType == "voice" }
        assertEquals("🎤 Voice message", voice.content)
        assertTrue(voice.mediaDuration!! >= 0.6 && voice.mediaURL!!.startsWith(TestBackend.server.baseUrl))
        // No file named "voice-…" is left in the cache after sending.
        assertTrue(compose.activity.cacheDir.listFiles()!!.none { it.name.startsWith("voice-") })

        // Registers a 3000 ms clip with no preparation delay for the message's URL, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.mediaURL), ShadowMediaPlayer.MediaInfo(3000, 0))
        waitFor { vm.messages.value.any { it.messageType == "voice" } }
        // The play button is the clickable node beside the label showing whole seconds. A duration
        // of 0.7, for example, shows "0s".
        compose.onNode(hasClickAction() and hasAnySibling(hasText("${voice.mediaDuration!!.toInt()}s"))).performClick()
        // The clip's own length shows once the player has played it through.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); compose.onAllNodesWithText("3s").fetchSemanticsNodes().isNotEmpty() }
        // Closed here so the voice player is released within the test.
        open.value = false
        // Lets the disposal run before the test ends.
        compose.waitForIdle()
    }

    @Test fun voiceNoteTappedAgainWhilePreparingStillPlays() {
        val url = "${TestBackend.start().baseUrl}/files/slow.m4a"
        // Preparing this clip takes 500 ms, so both taps below land while the player is still
        // preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 500))
        // start() before the player is prepared is refused, as on a device, and here throws.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT")
        // The property is cleared in finally, so the strict behaviour never leaks into other
        // tests.
        try {
            // No signed-in account is needed here, because the bubble only plays a URL.
            compose.setContent { AudioBubble(url, 1.0, isMine = false) }
            compose.onNode(hasClickAction()).performClick()
            compose.onNode(hasClickAction()).performClick()
            // Steps of 300 ms let preparation finish and the clip play to its 3s label.
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); compose.onAllNodesWithText("3s").fetchSemanticsNodes().isNotEmpty() }
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior")
        }
    }

    /**
     * Reporting from the chat's menu files a report with the backend and leaves the chat.
     */
    @Test fun reportFromTheMenuLeavesTheChat() {
        val me = account(); val other = account()
        me.use()
        var left = false
        compose.setContent { ChatScreen(ChatViewModel(me.id), key(me, other), other.user, { left = true }, { _, _ -> }) }
        // The menu is the last clickable node in tree order.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.onNodeWithText("Report @${other.user.username}").assertExists()
        compose.onNodeWithText("Spam").performClick()
        // Leaving calls the back callback and closes the sheet.
        waitFor { left && compose.onAllNodesWithText("Spam").fetchSemanticsNodes().isEmpty() }
        // Reading the report list takes the moderator role.
        TestBackend.server.setRole(me.id, "moderator")
        val items = Json.parseToJsonElement(me.use { app.api2.ApiClient.sendRequest("GET", "/moderation/reports") }).jsonObject["items"]!!.jsonArray
        // The report's content id is the conversation key.
        val report = items.map { it.jsonObject }.single { it["contentId"]?.jsonPrimitive?.content == key(me, other) }
        assertEquals(listOf("message", other.id, "Spam"), listOf("contentType", "reportedUserId", "reason").map { report[it]!!.jsonPrimitive.content })
    }

    @Test fun dmKeyIsTheSameInEitherOrderAndNamesThePeer() {
        // The key lists the two ids in sorted order, "a1" before "b2", whichever is passed first.
        assertEquals("dm#a1#b2", ApiClient.directMessageKey("b2", "a1"))
        assertEquals(ApiClient.directMessageKey("a1", "b2"), ApiClient.directMessageKey("b2", "a1"))
        // The peer is whichever id in the key is not the view model's own.
        val vm = ChatViewModel("b2").apply { selectConversation("dm#a1#b2") }
        assertEquals("a1", vm.peerId)
    }

    /**
     * Opening a thread clears only the unread messages addressed to the viewer.
     */
    @Test fun openingAThreadMarksOnlyMessagesToMeRead() {
        val me = account(); val other = account()
        me.use { sendMessage(key(me, other), other.id, "mine") }
        // `me` sent one message and `other` sent two, so `me` starts with 2 unread and `other`
        // with 1.
        other.use { sendMessage(key(me, other), me.id, "one"); sendMessage(key(me, other), me.id, "two") }
        fun unread(a: Account) = a.use { fetchConversations() }.single { it.id == key(me, other) }.unreadCount
        assertEquals(2, unread(me))
        me.use()
        compose.setContent { ChatScreen(ChatViewModel(me.id), key(me, other), other.user, {}, { _, _ -> }) }
        waitFor { unread(me) == 0 }
        // `other`'s own unread count stays at 1, since `me` opening the thread does not touch it.
        assertEquals(1, unread(other))
        assertTrue(thread(me, other).filter { it.senderId == other.id }.all { it.isRead })
    }

    /**
     * A message of only spaces and a voice note stopped at once both never reach the server.
     */
    @Test fun blankTextAndTooShortVoiceNoteAreNotSent() {
        val me = account(); val other = account()
        me.use()
        val vm = ChatViewModel(me.id)
        compose.setContent { ChatScreen(vm, key(me, other), other.user, {}, { _, _ -> }) }
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        // With only spaces typed, the Send button is not shown at all.
        compose.onNodeWithContentDescription("Send").assertDoesNotExist()
        compose.onNodeWithContentDescription("Record voice note").performClick()
        waitFor { vm.isRecording.value }
        // Stopping right after starting gives a recording the view model rejects as too short.
        compose.onNodeWithContentDescription("Stop and send").performClick()
        waitFor { vm.error.value == "That recording was too short." }
        // The recorder is released as well as refused.
        assertNull(vm.recorder)
        assertTrue(thread(me, other).isEmpty())
    }
}
