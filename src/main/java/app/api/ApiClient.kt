/*
 * Wraps the backend's HTTP endpoints for events, wallet, payouts, social graph, reels, stories,
 * chat, moderation, calls, battles, audio rooms, streams, users and media uploads. Each method
 * builds a path and, for writes, a JSON body from kotlinx JsonObject values, passes them to the
 * shared request, post or delete helpers, and decodes the returned string with the shared json
 * instance, often unwrapping one list field of a response wrapper. The follow and block methods
 * emit on two shared flows after their server call returns, so other code can react without
 * polling. Nothing here catches exceptions, except the gift notification step in sendGift.
 */
package app.api

import app.core.model.CylaRaCreateResponse
import app.core.model.CylaRaDetail
import app.core.model.CylaRaJoinResponse
import app.core.model.AudioRoomsResponse
import app.core.model.Battle
import app.core.model.BattleGiftResult
import app.core.model.BattleSide
import app.core.model.CallRecord
import app.core.model.ChatMessage
import app.core.model.ChatMessagesResponse
import app.core.model.CohostSignalsResponse
import app.core.model.CommentsResponse
import app.core.model.CompletedUpload
import app.core.model.Conversation
import app.core.model.ConversationsResponse
import app.core.model.DirectMessage
import app.core.model.Event
import app.core.model.EventEnvelope
import app.core.model.EventResponse
import app.core.model.EventStartResponse
import app.core.model.EventTokenResponse
import app.core.model.EventsResponse
import app.core.model.IdsResponse
import app.core.model.IncomingCallResponse
import app.core.model.IngressState
import app.core.model.LiveKitJoin
import app.core.model.MessagesResponse
import app.core.model.Notification
import app.core.model.NotificationsResponse
import app.core.model.Payout
import app.core.model.PayoutAccount
import app.core.model.PayoutsResponse
import app.core.model.PresignedUpload
import app.core.model.Reel
import app.core.model.ReelComment
import app.core.model.ReelsResponse
import app.core.model.StoriesResponse
import app.core.model.StreamAccount
import app.core.model.StreamIngressResponse
import app.core.model.StreamItem
import app.core.model.StreamsResponse
import app.core.model.TicketResponse
import app.core.model.User
import app.core.model.UsersResponse
import app.core.model.WalletBalance
import app.core.model.WithdrawResponse
import app.network.delete
import app.network.getTokens
import app.network.json
import app.network.post
import app.network.request
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.URLEncoder

/**
 * A singleton whose only state is the followEvents and blockEvents flows; every other member
 * builds a request and decodes its result without keeping anything between calls.
 */
object ApiClient {
    suspend fun fetchEvents(): List<Event> {
        val body = request("GET", "/events", null)
        // Only the events list of the wrapper is returned; any other fields in EventsResponse are
        // dropped here.
        return json.decodeFromString(EventsResponse.serializer(), body).events
    }

    suspend fun fetchEvent(id: String): EventResponse {
        // Ids are put into paths as given, without URL encoding; only the cursor, searchUsers
        // query and the conversation paths in this object are encoded.
        val body = request("GET", "/events/${id}", null)
        return json.decodeFromString(EventResponse.serializer(), body)
    }

    suspend fun createEvent(title: String, priceNaira: Int, priceCoins: Int, startsAt: String, description: String? = null): Event {
        // buildMap leaves optional keys out when their argument is null, rather than sending a
        // JSON null, so a null description produces a body with only title, priceNaira, priceCoins
        // and startsAt.
        val body = request("POST", "/events", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            put("title", JsonPrimitive(title))
            put("priceNaira", JsonPrimitive(priceNaira))
            put("priceCoins", JsonPrimitive(priceCoins))
            put("startsAt", JsonPrimitive(startsAt))
            description?.let { put("description", JsonPrimitive(it)) }
        }).toString())
        return json.decodeFromString(Event.serializer(), body)
    }

    suspend fun purchaseEventTicket(id: String): Boolean {
        val body = request("POST", "/events/${id}/buy-coins", null)
        // The result is just the ticket flag decoded from TicketResponse; the caller gets no other
        // detail about the purchase.
        return json.decodeFromString(TicketResponse.serializer(), body).ticket
    }

    suspend fun startEvent(id: String): EventStartResponse {
        val body = request("POST", "/events/${id}/start", null)
        return json.decodeFromString(EventStartResponse.serializer(), body)
    }

    suspend fun endEvent(id: String): Event {
        val body = request("POST", "/events/${id}/end", null)
        // The ended event arrives inside an EventEnvelope and is unwrapped before it is returned.
        return json.decodeFromString(EventEnvelope.serializer(), body).event
    }

    suspend fun fetchEventToken(id: String): EventTokenResponse {
        val body = request("POST", "/events/${id}/token", null)
        return json.decodeFromString(EventTokenResponse.serializer(), body)
    }

    /**
     * Sends the gift first and decodes the new balance, then tries to notify the recipient; the
     * balance is returned whether or not the notification goes out.
     */
    suspend fun sendGift(giftId: String, quantity: Int, recipientUserId: String? = null, streamId: String? = null, sandbox: Boolean): WalletBalance {
        val body = request("POST", "/wallet/send-gift", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            put("giftId", JsonPrimitive(giftId))
            put("quantity", JsonPrimitive(quantity))
            // sandbox is always sent, while recipientUserId and streamId are added only when
            // non-null.
            put("sandbox", JsonPrimitive(sandbox))
            recipientUserId?.let { put("recipientUserId", JsonPrimitive(it)) }
            streamId?.let { put("streamId", JsonPrimitive(it)) }
        }).toString())
        // Decoding happens before the notification step, so if the gift request or decoding
        // throws, no notification is attempted and the exception reaches the caller.
        val balance = json.decodeFromString(WalletBalance.serializer(), body)

        val myUserId = getTokens().userId
        val recipientId = recipientUserId
        // A notification is sent only when both the signed-in user id and the recipient are known
        // and they differ, so self-gifts and gifts with no recipientUserId send none.
        if (myUserId != null && recipientId != null && myUserId != recipientId) {
            // runCatching discards any failure of the notification post, so the gift result stands
            // even when that second call fails.
            runCatching {
                val notifBody = kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
                    put("type", JsonPrimitive("gift"))
                    put("recipientId", JsonPrimitive(recipientId))
                    put("senderId", JsonPrimitive(myUserId))
                    put("title", JsonPrimitive("New gift"))
                    // Quantities below 1 are shown as 1 in the text and metadata: quantity 0 or -3
                    // gives "1 ×", quantity 5 gives "5 ×"; the gift request above still sent the
                    // raw value.
                    put("body", JsonPrimitive("You received ${if (quantity < 1) 1 else quantity} × $giftId"))
                    // Metadata values are all strings, so quantity goes as text and a null
                    // streamId becomes an empty string instead of being left out.
                    put("metadata", kotlinx.serialization.json.JsonObject(mapOf(
                        "giftName" to JsonPrimitive(giftId),
                        "quantity" to JsonPrimitive((if (quantity < 1) 1 else quantity).toString()),
                        "streamId" to JsonPrimitive(streamId ?: "")
                    )))
                }).toString()
                post("/notifications/send", notifBody)
            }
        }

        return balance
    }

    suspend fun fetchWallet(): WalletBalance {
        val body = request("GET", "/wallet/", null)
        return json.decodeFromString(WalletBalance.serializer(), body)
    }

    suspend fun fetchPayoutAccount(): PayoutAccount {
        val body = request("GET", "/payouts/account", null)
        return json.decodeFromString(PayoutAccount.serializer(), body)
    }

    /**
     * Withdraws coinAmount with the caller's requestId and payment details passed through
     * unchanged in the body.
     */
    suspend fun requestPayout(
        coinAmount: Int,
        requestId: String,
        paymentDetails: Map<String, String>
    ): WithdrawResponse {
        val body = request("POST", "/payouts/",
            kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
                put("coinAmount", JsonPrimitive(coinAmount))
                put("requestId", JsonPrimitive(requestId))
                // Each payment detail value becomes a JSON string under its own key; an empty map
                // sends an empty object.
                put("paymentDetails", kotlinx.serialization.json.JsonObject(
                    paymentDetails.mapValues { JsonPrimitive(it.value) }
                ))
            }).toString()
        )
        return json.decodeFromString(WithdrawResponse.serializer(), body)
    }

    suspend fun fetchPayouts(): List<Payout> {
        val body = request("GET", "/payouts/", null)
        return json.decodeFromString(PayoutsResponse.serializer(), body).payouts
    }

    suspend fun fetchNotifications(): List<Notification> {
        val body = request("GET", "/notifications/", null)
        return json.decodeFromString(NotificationsResponse.serializer(), body).notifications
    }

    /**
     * The response body is not read; the call completes as long as post does not throw.
     */
    suspend fun confirmForgotPassword(email: String, code: String, newPassword: String) {
        post("/auth/confirm-forgot-password", JsonObject(mapOf(
            "email" to JsonPrimitive(email),
            "code" to JsonPrimitive(code),
            "newPassword" to JsonPrimitive(newPassword)
        )).toString())
    }

    /**
     * With no replay and a buffer of 8, emitters do not suspend while slow collectors are at most
     * 8 values behind, and a value emitted while nobody collects is lost; it carries no user id,
     * so collectors must refetch whatever they need.
     */
    val followEvents = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    /**
     * The event is emitted only after the server call returns; if post or delete throws, nothing
     * is emitted.
     */
    suspend fun followUser(userId: String) { post("/follows/${userId}", null); followEvents.emit(Unit) }
    suspend fun unfollowUser(userId: String) { delete("/follows/${userId}"); followEvents.emit(Unit) }
    /**
     * Takes no cursor, so it returns whatever single response the endpoint gives for followers.
     */
    suspend fun fetchFollowers(userId: String): List<String> {
        val body = request("GET", "/follows/${userId}/followers", null)
        return json.decodeFromString(IdsResponse.serializer(), body).ids
    }

    /**
     * The ids of the users that userId follows; cursor, when given, asks for the page after it.
     */
    suspend fun fetchFollowing(userId: String, cursor: String? = null): List<String> {
        // A null cursor adds no query string; a given cursor is URL-encoded, so "a b" is sent as
        // "?cursor=a+b".
        val query = cursor?.let { "?cursor=${URLEncoder.encode(it, "UTF-8")}" } ?: ""
        val body = request("GET", "/follows/${userId}/following${query}", null)
        return json.decodeFromString(IdsResponse.serializer(), body).ids
    }

    /**
     * limit is passed straight into the query with no bounds check, so the server decides what 0
     * or negative values do.
     */
    suspend fun fetchReels(limit: Int = 20): ReelsResponse {
        val body = request("GET", "/reels/?limit=${limit}", null)
        return json.decodeFromString(ReelsResponse.serializer(), body)
    }

    suspend fun fetchUserReels(userId: String, limit: Int = 20): ReelsResponse {
        val body = request("GET", "/reels/user/${userId}?limit=${limit}", null)
        return json.decodeFromString(ReelsResponse.serializer(), body)
    }

    /**
     * id is sent only when given; the other optional fields follow the same rule.
     */
    suspend fun createReel(videoURL: String, thumbnailURL: String? = null, caption: String? = null, id: String? = null): Reel {
        val body = request("POST", "/reels", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            id?.let { put("id", JsonPrimitive(it)) }
            put("videoURL", JsonPrimitive(videoURL))
            thumbnailURL?.let { put("thumbnailURL", JsonPrimitive(it)) }
            caption?.let { put("caption", JsonPrimitive(it)) }
        }).toString())
        return json.decodeFromString(Reel.serializer(), body)
    }

    /**
     * Like and unlike use the same path with POST and DELETE, and neither reads a response.
     */
    suspend fun likeReel(id: String) { post("/reels/${id}/like", null) }
    suspend fun unlikeReel(id: String) { delete("/reels/${id}/like") }
    suspend fun fetchLikedReels(): List<String> {
        val body = request("GET", "/reels/liked", null)
        return json.decodeFromString(IdsResponse.serializer(), body).ids
    }

    /**
     * Expression body, so the return type is whatever type the comments field of CommentsResponse
     * has.
     */
    suspend fun fetchReelComments(id: String) = json.decodeFromString(
        CommentsResponse.serializer(), request("GET", "/reels/${id}/comments", null)
    ).comments

    /**
     * The comment text goes in a one-key JSON object, and the created comment is decoded from the
     * reply.
     */
    suspend fun addReelComment(id: String, content: String): ReelComment {
        val body = request("POST", "/reels/${id}/comments",
            kotlinx.serialization.json.JsonObject(mapOf("content" to JsonPrimitive(content))).toString())
        return json.decodeFromString(ReelComment.serializer(), body)
    }

    suspend fun fetchUserStories(userId: String) = json.decodeFromString(
        StoriesResponse.serializer(), request("GET", "/stories/user/${userId}", null)
    ).stories

    /**
     * The reply to creating a story is decoded as a StreamAccount, not as a story object.
     */
    suspend fun createStory(mediaURL: String, mediaType: String, caption: String? = null): StreamAccount {
        val body = request("POST", "/stories", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            put("mediaURL", JsonPrimitive(mediaURL))
            put("mediaType", JsonPrimitive(mediaType))
            caption?.let { put("caption", JsonPrimitive(it)) }
        }).toString())
        return json.decodeFromString(StreamAccount.serializer(), body)
    }

    suspend fun deleteStory(id: String) { delete("/stories/${id}") }

    /**
     * limit defaults to 50 messages and, like the id, is placed in the URL unchanged.
     */
    suspend fun fetchStreamMessages(streamId: String, limit: Int = 50) = json.decodeFromString(
        ChatMessagesResponse.serializer(), request("GET", "/messages/stream/${streamId}?limit=${limit}", null)
    ).messages

    suspend fun sendStreamMessage(streamId: String, content: String): ChatMessage {
        val body = request("POST", "/messages/stream/${streamId}",
            kotlinx.serialization.json.JsonObject(mapOf("content" to JsonPrimitive(content))).toString())
        return json.decodeFromString(ChatMessage.serializer(), body)
    }

    /**
     * Each value pairs a user id with true after a block and false after an unblock, so collectors
     * can update a local list without refetching.
     */
    val blockEvents = kotlinx.coroutines.flow.MutableSharedFlow<Pair<String, Boolean>>(extraBufferCapacity = 8)

    suspend fun fetchBlockedUsers(): List<String> {
        val body = request("GET", "/moderation/blocks", null)
        return json.decodeFromString(IdsResponse.serializer(), body).ids
    }
    /**
     * As with follows, the event is emitted only after the server call returns without throwing.
     */
    suspend fun blockUser(userId: String) { post("/moderation/blocks/${userId}", null); blockEvents.emit(userId to true) }
    suspend fun unblockUser(userId: String) { delete("/moderation/blocks/${userId}"); blockEvents.emit(userId to false) }
    /**
     * reportedUserId is optional and left out when null; contentType, contentId and reason are
     * always sent.
     */
    suspend fun reportContent(contentType: String, contentId: String, reportedUserId: String?, reason: String) {
        post("/moderation/reports", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            put("contentType", JsonPrimitive(contentType))
            put("contentId", JsonPrimitive(contentId))
            reportedUserId?.let { put("reportedUserId", JsonPrimitive(it)) }
            put("reason", JsonPrimitive(reason))
        }).toString())
    }

    /**
     * The platform value is fixed to "android" for every registration.
     */
    suspend fun registerDevice(token: String) {
        post("/devices/register", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            put("deviceToken", JsonPrimitive(token))
            put("platform", JsonPrimitive("android"))
        }).toString())
    }

    /**
     * Answering a call returns the LiveKitJoin decoded from the server reply.
     */
    suspend fun answerCall(id: String): LiveKitJoin {
        val body = request("POST", "/calls/${id}/answer", null)
        return json.decodeFromString(LiveKitJoin.serializer(), body)
    }

    suspend fun fetchBattle(id: String): Battle {
        val body = request("GET", "/battles/${id}", null)
        return json.decodeFromString(Battle.serializer(), body)
    }

    /**
     * The side is sent through its raw value, so the server sees BattleSide's raw string, not the
     * enum name.
     */
    suspend fun sendBattleGift(id: String, side: BattleSide, coinAmount: Int): BattleGiftResult {
        val body = request("POST", "/battles/${id}/gift", JsonObject(mapOf(
            "side" to JsonPrimitive(side.raw),
            "coinAmount" to JsonPrimitive(coinAmount)
        )).toString())
        return json.decodeFromString(BattleGiftResult.serializer(), body)
    }

    suspend fun endBattle(id: String): Battle {
        val body = request("POST", "/battles/${id}/end", null)
        return json.decodeFromString(Battle.serializer(), body)
    }

    /**
     * Creates a battle linking the opponent to the inviter's stream and returns it as decoded.
     */
    suspend fun inviteBattleOpponent(opponentUserId: String, hostStreamId: String): Battle {
        val body = request("POST", "/battles/invite", JsonObject(mapOf(
            "opponentUserId" to JsonPrimitive(opponentUserId),
            "hostStreamId" to JsonPrimitive(hostStreamId)
        )).toString())
        return json.decodeFromString(Battle.serializer(), body)
    }

    /**
     * status is passed as given; no value is checked here.
     */
    suspend fun updateCallStatus(id: String, status: String): Unit {
        post("/calls/${id}/status", JsonObject(mapOf("status" to JsonPrimitive(status))).toString())
    }

    /**
     * Starting a call returns the same LiveKitJoin shape as answerCall.
     */
    suspend fun startCall(calleeId: String, callType: String): LiveKitJoin {
        val body = request("POST", "/calls/start", JsonObject(mapOf(
            "calleeId" to JsonPrimitive(calleeId),
            "callType" to JsonPrimitive(callType)
        )).toString())
        return json.decodeFromString(LiveKitJoin.serializer(), body)
    }

    /**
     * Returns at most one call: the nullable call field of the response, null when none is
     * pending.
     */
    suspend fun fetchIncomingCalls(): CallRecord? {
        val body = request("GET", "/calls/incoming", null)
        return json.decodeFromString(IncomingCallResponse.serializer(), body).call
    }

    /**
     * Returns the rooms list from AudioRoomsResponse; its element type is inferred from that
     * field.
     */
    suspend fun fetchAudioRooms() = json.decodeFromString(
        AudioRoomsResponse.serializer(), request("GET", "/audio-rooms", null)
    ).rooms

    suspend fun fetchCylaRa(id: String): CylaRaDetail {
        val body = request("GET", "/audio-rooms/${id}", null)
        return json.decodeFromString(CylaRaDetail.serializer(), body)
    }

    /**
     * Only the title is sent; the reply type CylaRaCreateResponse differs from the CylaRaDetail
     * that fetchCylaRa returns.
     */
    suspend fun createCylaRa(title: String): CylaRaCreateResponse {
        val body = request("POST", "/audio-rooms", JsonObject(mapOf("title" to JsonPrimitive(title))).toString())
        return json.decodeFromString(CylaRaCreateResponse.serializer(), body)
    }

    suspend fun joinCylaRa(id: String): CylaRaJoinResponse {
        val body = request("POST", "/audio-rooms/${id}/join", null)
        return json.decodeFromString(CylaRaJoinResponse.serializer(), body)
    }

    /**
     * The user id goes in the body, while the room id is part of the path.
     */
    suspend fun grantSpeak(roomId: String, userId: String) {
        post("/audio-rooms/${roomId}/grant-speak", JsonObject(mapOf("userId" to JsonPrimitive(userId))).toString())
    }

    /**
     * Ending and leaving a stream are body-less posts that ignore the reply.
     */
    suspend fun endStream(id: String): Unit {
        post("/streams/${id}/end", null)
    }

    suspend fun leaveStream(id: String) {
        post("/streams/${id}/leave", null)
    }

    suspend fun likeStream(streamId: String) {
        post("/streams/${streamId}/likes", null)
    }

    /**
     * delta is sent as given, so the caller chooses its sign and size; nothing here clamps it.
     */
    suspend fun updateViewerCount(streamId: String, delta: Int) {
        post("/streams/${streamId}/viewers", JsonObject(mapOf("delta" to JsonPrimitive(delta))).toString())
    }

    suspend fun fetchIngressState(streamId: String): IngressState {
        val body = request("GET", "/streams/${streamId}/ingress-state", null)
        return json.decodeFromString(IngressState.serializer(), body)
    }

    /**
     * A POST with no body; the ingress details come back in StreamIngressResponse.
     */
    suspend fun createObsIngress(streamId: String): StreamIngressResponse {
        val body = request("POST", "/streams/${streamId}/obs-ingress", null)
        return json.decodeFromString(StreamIngressResponse.serializer(), body)
    }

    suspend fun fetchConversations(): List<Conversation> {
        val body = request("GET", "/messages/conversations", null)
        return json.decodeFromString(ConversationsResponse.serializer(), body).conversations
    }

    /**
     * The user id is URL-encoded in the path, unlike most ids in this object.
     */
    suspend fun fetchConversation(userId: String) = json.decodeFromString(
        MessagesResponse.serializer(),
        request("GET", "/messages/conversation/${URLEncoder.encode(userId, "UTF-8")}", null)
    ).messages

    // Same key for both participants, whichever order the ids come in.
    fun directMessageKey(a: String, b: String): String =
        "dm#${listOf(a, b).sorted().joinToString("#")}"

    /**
     * Posts to the conversation path with conversationId URL-encoded and recipientId in the body;
     * messageType defaults to "text".
     */
    suspend fun sendMessage(
        conversationId: String,
        recipientId: String,
        content: String,
        messageType: String = "text",
        mediaURL: String? = null,
        mediaDuration: Double? = null
    ): DirectMessage {
        val body = request("POST", "/messages/conversation/${URLEncoder.encode(conversationId, "UTF-8")}", kotlinx.serialization.json.JsonObject(buildMap<String, JsonElement> {
            put("recipientId", JsonPrimitive(recipientId))
            put("content", JsonPrimitive(content))
            put("messageType", JsonPrimitive(messageType))
            mediaURL?.let { put("mediaURL", JsonPrimitive(it)) }
            // mediaURL and mediaDuration are added only when non-null, so a plain text message
            // sends just recipientId, content and messageType.
            mediaDuration?.let { put("mediaDuration", JsonPrimitive(it)) }
        }).toString())
        val message = json.decodeFromString(DirectMessage.serializer(), body)
        return message
    }

    /**
     * Returns the signals field of CohostSignalsResponse for the given stream.
     */
    suspend fun fetchCohostSignals(streamId: String) = json.decodeFromString(
        CohostSignalsResponse.serializer(), request("GET", "/streams/${streamId}/cohost/signals", null)
    ).signals

    /**
     * Sends a signal for the named user; clearCohostSignal below posts only the user id to a
     * separate clear path.
     */
    suspend fun sendCohostSignal(streamId: String, userId: String, signal: String) {
        post("/streams/${streamId}/cohost/signal", kotlinx.serialization.json.JsonObject(mapOf("userId" to JsonPrimitive(userId), "signal" to JsonPrimitive(signal))).toString())
    }

    suspend fun clearCohostSignal(streamId: String, userId: String) {
        post("/streams/${streamId}/cohost/clear-signal", kotlinx.serialization.json.JsonObject(mapOf("userId" to JsonPrimitive(userId))).toString())
    }

    /**
     * Viewer and cohost tokens both come back as LiveKitJoin from body-less posts to different
     * paths.
     */
    suspend fun fetchViewerToken(streamId: String): LiveKitJoin {
        val body = request("POST", "/streams/${streamId}/viewer-token", null)
        return json.decodeFromString(LiveKitJoin.serializer(), body)
    }

    suspend fun fetchCohostToken(streamId: String): LiveKitJoin {
        val body = request("POST", "/streams/${streamId}/cohost-token", null)
        return json.decodeFromString(LiveKitJoin.serializer(), body)
    }

    /**
     * title, category and source are all sent as strings, and the join details are decoded from
     * the reply.
     */
    suspend fun startStream(title: String, category: String, source: String): LiveKitJoin {
        val body = request("POST", "/streams/start", kotlinx.serialization.json.JsonObject(mapOf("title" to JsonPrimitive(title), "category" to JsonPrimitive(category), "source" to JsonPrimitive(source))).toString())
        return json.decodeFromString(LiveKitJoin.serializer(), body)
    }

    /**
     * Unwraps the streams list; getLiveStreamsForUser builds on this call.
     */
    suspend fun fetchLiveStreams(): List<StreamItem> {
        val body = request("GET", "/streams/live", null)
        return json.decodeFromString(StreamsResponse.serializer(), body).streams
    }

    /**
     * Every field value is sent as a JSON string through PATCH, so numeric or boolean profile
     * fields arrive as text; an empty map sends an empty object.
     */
    suspend fun updateProfile(fields: Map<String, String>): User {
        val body = request("PATCH", "/users/me", kotlinx.serialization.json.JsonObject(fields.mapValues { JsonPrimitive(it.value) }).toString())
        return json.decodeFromString(User.serializer(), body)
    }

    suspend fun searchUsers(query: String): List<User> {
        // URLEncoder uses form encoding, so "ada lo" becomes "ada+lo" and "&" becomes "%26".
        val encoded = URLEncoder.encode(query, "UTF-8")
        val body = request("GET", "/users/search?q=${encoded}", null)
        return json.decodeFromString(UsersResponse.serializer(), body).users
    }

    suspend fun setLive(isLive: Boolean) {
        // The body is built by string template; a Boolean prints as true or false, giving
        // {"isLive":true} or {"isLive":false}.
        post("/users/me/live", "{\"isLive\":$isLive}")
    }

    suspend fun fetchUser(id: String): User {
        val body = request("GET", "/users/${id}", null)
        return json.decodeFromString(User.serializer(), body)
    }

    /**
     * limit defaults to 50 and needs no encoding because it is an Int.
     */
    suspend fun fetchUsers(limit: Int = 50): List<User> {
        val body = request("GET", "/users?limit=$limit", null)
        return json.decodeFromString(UsersResponse.serializer(), body).users
    }

    /**
     * Marks the upload with this id complete and returns the CompletedUpload from the reply.
     */
    suspend fun completeMediaUpload(id: String): CompletedUpload {
        val body = request("POST", "/media/${id}/complete", null)
        return json.decodeFromString(CompletedUpload.serializer(), body)
    }

    /**
     * Prefixes include their slash, so "chat/a.jpg" and "voice/b.m4a" are private while
     * "chatroom/a.jpg" and "avatars/c.png" are public; the path is sent unchanged with the chosen
     * purpose.
     */
    suspend fun presignUpload(path: String, contentType: String): PresignedUpload {
        // Chat and voice-note uploads are stored privately, everything else publicly.
        val purpose = if (path.startsWith("chat/") || path.startsWith("chat-images/") || path.startsWith("voice-notes/")
            || path.startsWith("voice/") || path.startsWith("messages/")) "private" else "public"
        val body = request("POST", "/media/presign-upload",
            kotlinx.serialization.json.JsonObject(mapOf(
                "path" to JsonPrimitive(path),
                "contentType" to JsonPrimitive(contentType),
                "purpose" to JsonPrimitive(purpose)
            )).toString())
        return json.decodeFromString(PresignedUpload.serializer(), body)
    }

    /**
     * Loads the full live list in one request and filters it here, returning an empty list when
     * the user has no live stream.
     */
    suspend fun getLiveStreamsForUser(userId: String): List<StreamItem> =
        fetchLiveStreams().filter { it.userId == userId }
}
