/*
 * Tests app.api.ApiClient against TestBackend under Robolectric. Each test signs in fresh
 * accounts, and Account captures each one's tokens. Invoking an Account saves its tokens back into
 * the shared repository before running its block with ApiClient as receiver, so consecutive blocks
 * act as different users. The assertions check both the models returned and what the other account
 * then sees. apiError runs a call that must fail and returns its ApiException so status codes and
 * messages can be checked.
 */
package app.api

import app.api2.ApiException
import app.core.model.BattleSide
import app.core.model.User
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices
import testing.TestBackend
import java.net.URLEncoder
import java.util.UUID
import app.api2.ApiClient as Api2

/** app.api.ApiClient against the backend replacement, one test per group of endpoints a job uses. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /** A signed-in account; calling it makes it the app's signed-in user again and runs [block]. */
    private class Account(val user: User, val token: String, val refresh: String?) {
        val id get() = user.id
        /**
         * runBlocking makes each block finish before the next starts. saveState comes first
         * because AppServices' repository is ApiClient's token source, so every request in the
         * block carries this account's token.
         */
        operator fun <T> invoke(block: suspend ApiClient.() -> T): T = runBlocking {
            AppServices.appleAuthRepository().saveState(token, refresh, null, null, user.id, null)
            ApiClient.block()
        }
    }

    /**
     * signIn leaves the new user's tokens in the repository, and they are read straight away,
     * before another account signs in. accessToken!! fails the test if none was stored.
     */
    private fun account() = TestBackend.signIn().let { u ->
        AppServices.appleAuthRepository().let { Account(u, it.accessToken!!, it.refreshToken) }
    }

    /**
     * assertThrows fails the test if the block finishes or throws another type; the exception it
     * returns is used for the status and message checks.
     */
    private fun apiError(block: suspend ApiClient.() -> Unit) =
        assertThrows(ApiException::class.java) { runBlocking { ApiClient.block() } }

    @Test fun usersAndFollows() {
        val a = account(); val b = account()
        // updateProfile returns the updated user, so the bio is checked on the returned model.
        assertEquals("hi", a { updateProfile(mapOf("displayName" to "Ann Lee", "bio" to "hi")) }.bio)
        b {
            // Search by display name must find the account just renamed above.
            assertTrue(searchUsers("Ann Lee").any { it.id == a.id })
            followUser(a.id)
            assertEquals(listOf(b.id), fetchFollowers(a.id))
            // The request is invoked with a coroutine scope, so it runs inside coroutineScope.
            assertEquals(listOf(a.id), coroutineScope { FollowingIdsRequest(b.id, null)(this) })
            // The follower count, read through UserRepository, must reflect the single follow.
            assertEquals(1, UserRepository.fetchUser(a.id).followerCount)
            unfollowUser(a.id)
            // Unfollowing must leave the follower list empty again.
            assertEquals(emptyList<String>(), fetchFollowers(a.id))
        }
    }

    @Test fun reelsLikesCommentsAndStories() {
        val a = account(); val b = account()
        val reel = a { createReel("http://cdn/v.mp4", caption = "first") }
        a { createStory("http://cdn/s.jpg", "image", "hello") }
        b {
            // The reel shows up in b's feed with a as its author.
            assertEquals(a.id, fetchReels(100).reels.single { it.id == reel.id }.user?.id)
            likeReel(reel.id)
            addReelComment(reel.id, "nice")
            // Liked reels are listed by id for the user who liked them.
            assertEquals(listOf(reel.id), fetchLikedReels())
            assertEquals("http://cdn/s.jpg", fetchUserStories(a.id).single().mediaURL)
        }
        a {
            val mine = fetchUserReels(a.id).reels.single()
            // Counts as seen by the owner: one like and one comment from b; isLiked is false
            // because a never liked it.
            assertEquals(1, mine.likeCount); assertEquals(1, mine.commentCount); assertFalse(mine.isLiked)
            assertEquals(b.id, fetchReelComments(reel.id).single().userId)
        }
        // Unliking brings the owner's like count back to 0.
        b { unlikeReel(reel.id); assertEquals(0, fetchUserReels(a.id).reels.single().likeCount) }
    }

    @Test fun uploadPresignPutComplete() {
        val a = account()
        val bytes = byteArrayOf(1, 2, 3)
        val http = OkHttpClient()
        a {
            // A chat photo's path holds the conversation id with its '#'s.
            val p = presignUpload("chat-images/dm#${a.id}#z/chat-1.jpg", "image/jpeg")
            // The PUT goes straight to the presigned URL with the same content type the presign
            // was made for.
            val put = Request.Builder().url(p.url).put(bytes.toRequestBody()).header("Content-Type", "image/jpeg").build()
            assertTrue(http.newCall(put).execute().use { it.isSuccessful })
            // Completing the asset must return the public URL the presign promised.
            val url = completeMediaUpload(p.assetId!!).publicURL
            assertEquals(p.publicURL, url)
            // Reading the public URL back must return exactly the three bytes uploaded.
            assertArrayEquals(bytes, http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() })
        }
    }

    @Test fun directMessages() {
        val a = account(); val b = account()
        val key = ApiClient.directMessageKey(b.id, a.id)
        // The key doesn't depend on argument order, so both participants name the same
        // conversation.
        assertEquals(key, ApiClient.directMessageKey(a.id, b.id))
        a { sendMessage(key, b.id, "hello") }
        b {
            val c = fetchConversations().single()
            // After one message, the recipient sees exactly one conversation, keyed by the shared
            // key, with one unread message.
            assertEquals(key, c.id); assertEquals(1, c.unreadCount); assertEquals("hello", c.lastMessage?.content)
            assertEquals(a.id, fetchConversation(key).single().senderId)
            // A voice message's duration of 3.5 comes back unchanged on the sent message.
            assertEquals(3.5, sendMessage(key, a.id, "Voice", "voice", "http://cdn/v.m4a", 3.5).mediaDuration)
            // The key is URL-encoded so any reserved characters in it reach the server intact as
            // one path segment.
            app.net.RestClient.post("/messages/conversation/${URLEncoder.encode(key, "UTF-8")}/read", null)
            // Marking the conversation read resets its unread count to 0.
            assertEquals(0, fetchConversations().single().unreadCount)
        }
        // Messages come back in the order they were sent: the text first, then the voice message.
        a { assertEquals(listOf("text", "voice"), fetchConversation(key).map { it.messageType }) }
    }

    @Test fun streamsChatAndCohostSignals() {
        val a = account(); val b = account()
        // The host gets back the stream's id and room; later checks compare other tokens against
        // that room.
        val host = a { startStream("Hello", "Music", "app") }
        val id = host.streamId!!
        b {
            assertEquals("Hello", fetchLiveStreams().single { it.id == id }.title)
            // A viewer's token points at the host's room.
            assertEquals(host.room, fetchViewerToken(id).room)
            // These set the viewer count and like total that are checked on the host's side
            // further down.
            updateViewerCount(id, 1); likeStream(id)
            sendStreamMessage(id, "hi all")
            // The viewer raises a pending request through UserRepository.
            UserRepository.sendCohostSignal(b.id, id, "pending_request")
        }
        a {
            assertEquals(listOf("hi all"), fetchStreamMessages(id, 30).map { it.content })
            // The host sees signals as a map from viewer id to status.
            assertEquals(mapOf(b.id to "pending_request"), fetchCohostSignals(id))
            sendCohostSignal(id, b.id, "accepted")
        }
        // Only after the host's "accepted" does the viewer fetch a co-host token, and it must be
        // for the same room.
        assertEquals(host.room, b { fetchCohostToken(id) }.room)
        a {
            clearCohostSignal(id, b.id)
            // Clearing the viewer's signal leaves the map empty.
            assertEquals(emptyMap<String, String>(), fetchCohostSignals(id))
            val live = getLiveStreamsForUser(a.id).single()
            // The counts reflect the earlier updateViewerCount(id, 1) and the single like.
            assertEquals(1, live.viewerCount); assertEquals(1, live.totalLikes)
            endStream(id)
            // Ending the stream drops it from the host's live list.
            assertTrue(getLiveStreamsForUser(a.id).isEmpty())
            // OBS: live once the encoder connects to the ingress.
            val obs = startStream("OBS", "Gaming", "obs").streamId!!
            assertTrue(createObsIngress(obs).streamKey.isNotBlank())
            // An OBS stream with an ingress but no encoder connected yet is not live.
            assertFalse(fetchIngressState(obs).isLive)
            // TestBackend simulates the encoder connecting, after which the ingress reports live.
            TestBackend.server.obsConnect(obs)
            assertTrue(fetchIngressState(obs).isLive)
        }
    }

    @Test fun eventsAndTickets() {
        val a = account(); val b = account()
        // Paired with the checks below: buying this ticket leaves a sandbox balance of 450, while
        // the event created with 1000 in the same position can't be bought.
        val event = a { createEvent("Show", 0, 50, "2030-01-01T20:00:00Z") }
        val dear = a { createEvent("Gala", 0, 1000, "2030-01-02T20:00:00Z") }
        b {
            assertTrue(fetchEvents().any { it.id == event.id })
            // Without a ticket, asking for the event's token is refused with 403.
            assertEquals(403, apiError { fetchEventToken(event.id) }.statusCode)
            assertTrue(purchaseEventTicket(event.id))
            assertTrue(fetchEvent(event.id).hasTicket)
            assertEquals(450, fetchWallet().sandboxCoinBalance)
            // With a ticket, the refusal becomes the "not started" message until the host starts
            // the event.
            assertEquals("This event hasn't started yet", apiError { fetchEventToken(event.id) }.serverMessage)
            // The dearer ticket fails with 400 instead of being charged.
            assertEquals(400, apiError { purchaseEventTicket(dear.id) }.statusCode)
        }
        val started = a { startEvent(event.id) }
        // Once the event has started, the ticket holder's token is for the started event's room.
        assertEquals(started.room, b { fetchEventToken(event.id) }.room)
        assertEquals("ended", a { endEvent(event.id) }.status)
    }

    @Test fun audioRooms() {
        val a = account(); val b = account()
        val id = a { createCylaRa("Talk") }.room.id
        b {
            // A user joining someone else's room starts as a listener.
            assertEquals("listener", joinCylaRa(id).role)
            Api2.post("/audio-rooms/$id/raise-hand", null)
        }
        a {
            // The host sees b's raised hand.
            assertEquals(listOf(b.id), fetchCylaRa(id).raisedHands.map { it.userId })
            grantSpeak(id, b.id)
            // After grantSpeak the speakers are the host first, then b.
            assertEquals(listOf(a.id, b.id), fetchCylaRa(id).speakers.map { it.userId })
            Api2.post("/audio-rooms/$id/end", null)
            // Ending the room removes it from the list of audio rooms.
            assertTrue(fetchAudioRooms().none { it.id == id })
        }
    }

    @Test fun battles() {
        val a = account(); val b = account()
        val streamA = a { startStream("A", "Music", "app") }.streamId!!
        val streamB = b { startStream("B", "Music", "app") }.streamId!!
        // The first invite is pending until the other host responds.
        val id = a { inviteBattleOpponent(b.id, streamA) }.also { assertEquals("pending", it.status) }.id
        // When b invites a back, the invite comes back active.
        assertEquals("active", b { inviteBattleOpponent(a.id, streamB) }.status)
        b {
            val gift = sendBattleGift(id, BattleSide.A, 25)
            // A gift of 25 to side A raises scoreA to 25 and leaves b with 475 coins, 25 fewer
            // than the 500 implied.
            assertEquals(25, gift.scoreA); assertEquals(475, gift.coinBalance)
        }
        a {
            assertEquals(25, fetchBattle(id).scoreA)
            // Only side A scored, so a is the winner.
            assertEquals(a.id, endBattle(id).winnerUserId)
        }
        // Gifting to a battle that has ended is refused with 409.
        assertEquals(409, b { apiError { sendBattleGift(id, BattleSide.B, 5) } }.statusCode)
    }

    @Test fun calls() {
        val a = account(); val b = account()
        val join = a { startCall(b.id, "video") }
        b {
            val call = fetchIncomingCalls()!!
            assertEquals(join.callId, call.id); assertEquals(a.id, call.callerId); assertEquals("video", call.callType)
            // Answering must join the same room the caller got.
            assertEquals(join.room, answerCall(call.id).room)
            // Once answered, the call is no longer returned as incoming.
            assertNull(fetchIncomingCalls())
        }
    }

    @Test fun walletGiftsAndPayouts() {
        val a = account(); val b = account()
        b {
            val purchase = """{"productId":"coins_1200","platform":"android","storeTransactionId":"${UUID.randomUUID()}"}"""
            Api2.post("/wallet/credit-purchase", purchase)
            // The same purchase, with the same store transaction id, is posted twice.
            Api2.post("/wallet/credit-purchase", purchase)
            // The duplicate was credited only once: 1200, not 2400.
            assertEquals(1200, fetchWallet().coinBalance)
            // A rocket paid with real coins leaves 700 of the 1200, so it costs 500.
            assertEquals(700, sendGift("rocket", 1, recipientUserId = a.id, sandbox = false).coinBalance)
        }
        a {
            // The recipient earns the same 500 the gift cost.
            assertEquals(500, fetchWallet().earningsBalance)
            assertEquals("You received 1 × rocket", fetchNotifications().first { it.type == "gift" }.message)
            val details = mapOf("bankName" to "Bank", "accountName" to "Ann", "accountNumber" to "123", "country" to "NG", "currency" to "NGN")
            val paid = requestPayout(500, UUID.randomUUID().toString(), details)
            // Paying out all 500 leaves earnings at 0.
            assertEquals(0, paid.earningsBalance)
            assertEquals(paid.payout.id, fetchPayouts().single().id)
            // Requesting a payout with bank details marks the payout account's details as
            // submitted.
            assertTrue(fetchPayoutAccount().detailsSubmitted)
        }
    }

    @Test fun notificationsModerationAndDevices() {
        val a = account(); val b = account()
        b { followUser(a.id) }
        a {
            // b's follow produced a follow notification for a, naming b.
            assertEquals(b.id, fetchNotifications().single { it.type == "follow" }.fromUser?.id)
            app.api2.RestClient.post("/notifications/read-all", null)
            assertTrue(fetchNotifications().all { it.isRead })
            registerDevice("device-token")
            blockUser(b.id)
            assertEquals(listOf(b.id), fetchBlockedUsers())
            // Blocking b also removes b from a's followers.
            assertTrue(fetchFollowers(a.id).isEmpty())
        }
        // A blocked user can't follow: the server answers 403.
        assertEquals(403, b { apiError { followUser(a.id) } }.statusCode)
        a {
            unblockUser(b.id)
            assertTrue(fetchBlockedUsers().isEmpty())
            reportContent("user", b.id, b.id, "spam")
            // Switches a to a moderator so the reports endpoint can be read.
            TestBackend.server.setRole(a.id, "moderator")
            // Lists the reports about b by parsing the raw JSON response and filtering on
            // contentId.
            suspend fun reported() = Api2.json.parseToJsonElement(Api2.request("GET", "/moderation/reports", null))
                .jsonObject["items"]!!.jsonArray.map { it.jsonObject }.filter { it["contentId"]?.jsonPrimitive?.content == b.id }
            val report = reported().single()["id"]!!.jsonPrimitive.content
            // Resolving with the dismiss action takes the report off the list.
            Api2.post("/moderation/reports/$report/resolve", """{"note":"ok","action":"dismiss"}""")
            assertTrue(reported().isEmpty())
        }
    }
}
