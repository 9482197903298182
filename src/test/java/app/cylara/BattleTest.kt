/*
 * Drives PK battles between two live hosts through the live screen, BattleScreen and the battle
 * coroutines. Host streams are opened with liveHost, and the server's battle table is read
 * directly. The compose clock does not advance by itself, so every wait goes through `until`,
 * which moves it 100 ms per check. The current user is switched with Account.use or a fresh signIn
 * before each side acts. A battle becomes active when the second host invites the first back.
 * Gifts move the score, and endBattle or running out of time closes it.
 */
package app.cylara

import android.Manifest
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.core.model.Battle
import app.core.model.BattleSide
import app.stream.Account
import app.stream.await
import app.stream.close
import app.live.LiveStreamScreen
import app.stream.liveHost
import app.stream.liveStream
import kotlinx.coroutines.flow.last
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

/** PK battles through PkChallenge, BattleScreen and the battle coroutines, on the backend and LiveKit stand-ins. */
@RunWith(RobolectricTestRunner::class)
class BattleTest {
    /**
     * A plain compose rule, since the screens need no particular activity.
     */
    @get:Rule val rule = createComposeRule()
    /**
     * Two fresh hosts are signed in before each test.
     */
    private lateinit var a: Account
    private lateinit var b: Account

    /**
     * Starts the backend and grants camera and microphone permissions, so going live needs no
     * prompt.
     */
    @Before fun setUp() {
        TestBackend.start()
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The screen's timers only move when `until` advances the clock.
        rule.mainClock.autoAdvance = false
        a = Account.signIn()
        b = Account.signIn()
    }

    /**
     * Falls back to the username when the display name is empty. The winner and gift labels use
     * this name.
     */
    private val Account.name get() = user.displayName.ifEmpty { user.username }

    /** Runs the screen's clock and the main looper until [done] holds. */
    private fun until(done: () -> Boolean) = await { rule.mainClock.advanceTimeBy(100); done() }

    /**
     * Substring match, so partial labels such as a timer prefix count.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** [inviter] challenges [other], who accepts by inviting back from their own live. */
    private fun activeBattle(inviter: Account, from: String, other: Account, otherFrom: String): Battle = runBlocking {
        // The first invite is left pending.
        inviter.use(); ApiClient.inviteBattleOpponent(other.user.id, from)
        // Inviting back from the other side accepts it. The battle returned by this last call is
        // the function's result.
        other.use(); ApiClient.inviteBattleOpponent(inviter.user.id, otherFrom)
    }

    /** Host A challenges live host B from A's live; B accepts from theirs; a fan's gifts move the score; the battle ends with a winner. */
    @Test fun challengeFromTheLiveThenGiftsAndWinner() {
        // B is already live before A starts.
        val hostB = liveHost(b)
        a.use()
        rule.setContent { LiveStreamScreen("${a.user.username} live", true) {} }
        rule.onNodeWithText("Go Live Now").performClick()
        until { shown("Start your live stream?") }
        rule.onNodeWithText("Go Live").performClick()
        until { shown("You're live") }
        // Keeps A's stream id, to check later that the stream outlived the battle.
        val streamA = runBlocking { ApiClient.fetchLiveStreams() }.single { it.userId == a.user.id }.id
        rule.onNodeWithContentDescription("PK battle").performClick()
        until { shown("Search a host to challenge") }
        rule.onNodeWithText("Search a host to challenge").performTextInput(b.user.username)
        until { shown("Invite up") }
        rule.onNodeWithText("Invite up").performClick()
        until { shown("Cancel challenge") }
        rule.onNodeWithText("Cancel challenge").performClick()
        // Cancelling the challenge brings the invite button back.
        until { shown("Invite up") }
        // The withdrawn invite has ended, so B's challenge from their own live waits for A instead of starting a battle.
        runBlocking { b.use(); assertEquals("pending", ApiClient.inviteBattleOpponent(a.user.id, hostB.streamId.value!!).status) }
        // The current user goes back to A after B's request.
        a.use()
        // A's challenge accepts B's (B is host A of the battle): both hosts' videos, and the five minutes count down.
        rule.onNodeWithText("Invite up").performClick()
        // The substring "4:5" matches any time from 4:59 to 4:50, so either the full five minutes
        // or the first seconds of the countdown pass.
        until { shown("PK Battle") && !shown("Connecting…") && (shown("4:5") || shown("5:00")) }
        // The server's table is read under its lock. The battle is the active one where A is
        // hostB, because B invited first.
        val battle = synchronized(TestBackend.server.db) { TestBackend.server.db.battles.values.single { it.status == "active" && it.hostB == a.user.id } }
        // A fan's gift to A (side B), and A's gift to B (side A) from the battle screen.
        Account.signIn()
        // The freshly signed-in fan is now the current user, and sends a Fire to side B, which is
        // A.
        runBlocking { assertTrue(sendBattleGift(ApiClient.fetchBattle(battle.id), BattleSide.B, GiftCatalog.first { it.name == "Fire" })) }
        // Only A's account sees the battle screen's gift button for B.
        a.use()
        rule.onNodeWithText("Gift ${b.name}").performClick()
        until { shown("Send Gift") }
        rule.onNodeWithText("Rose").performClick()
        rule.onNodeWithText("Send Gift").performClick()
        // The confirmation text proves the Rose went through.
        until { shown("Sent 🌹 Rose") }
        // Time is up: A's screen ends the battle on the server (endBattle), and shows the winner.
        synchronized(TestBackend.server.db) { battle.endsAt = System.currentTimeMillis() + 1_000 }
        // A Rose scores 5 (see scoresWinnerAndTie) and went to side A, which is B. The Fire went
        // to side B, which is A. Side B's 10 beats side A's 5, giving "5 — 10" and A as the
        // winner.
        until { shown("${a.name} wins!") && shown("5  —  10") && shown("Ended") }
        // Dismissing the winner returns to A's live screen.
        rule.onNodeWithText("Done").performClick()
        // The stream went on underneath.
        until { shown("You're live") && !shown("PK Battle") }
        // A's stream still exists on the server after the battle.
        assertTrue(liveStream(streamA) != null)
        hostB.close()
    }

    /**
     * Checks scoring, the winner and a tie on the server, then renders both results in
     * WinnerBanner.
     */
    @Test fun scoresWinnerAndTie() {
        val hostA = liveHost(a)
        val hostB = liveHost(b)
        // One Rose scores 5 on its side.
        val rose = GiftCatalog.first { it.name == "Rose" }
        /** A battle between A and B with [giftsA] and [giftsB] roses sent by a viewer, ended by host A. */
        fun ended(giftsA: Int, giftsB: Int): Battle = runBlocking {
            // Each call sets up a new active battle between the same two live streams.
            val battle = activeBattle(a, hostA.streamId.value!!, b, hostB.streamId.value!!)
            // The gifts come from a new viewer, who becomes the current user.
            Account.signIn()
            repeat(giftsA) { assertTrue(sendBattleGift(battle, BattleSide.A, rose)) }
            repeat(giftsB) { assertTrue(sendBattleGift(battle, BattleSide.B, rose)) }
            // Host A, the inviter, ends the battle.
            a.use(); ApiClient.endBattle(battle.id)
            // A gift after the end is refused.
            assertFalse("gifting is closed once it has ended", sendBattleGift(battle, BattleSide.A, rose))
            // observeBattle ends with the ended battle.
            observeBattle(battle.id).last()
        }
        // One Rose each gives 5 to 5 and no winner. Two to one gives 10 to 5, with `a` as the
        // winner on side A.
        val tie = ended(1, 1)
        val won = ended(2, 1)
        assertEquals(listOf(5, 5, null, 10, 5, a.user.id),
            listOf(tie.scoreA, tie.scoreB, tie.winnerUserId, won.scoreA, won.scoreB, won.winnerUserId))
        // Both banners are composed side by side. The names given are only labels.
        rule.setContent { WinnerBanner(tie, "Ann", "Ben") {}; WinnerBanner(won, "Ann", "Ben") {} }
        // A tie shows "It's a tie!" and the winner's name otherwise, each with its score line.
        until { shown("It's a tie!") && shown("5  —  5") && shown("Ann wins!") && shown("10  —  5") }
        hostA.close(); hostB.close()
    }

    /**
     * BattlePoll must stop polling once an invite becomes active or is declined, and leave the
     * states showing which.
     */
    @Test fun invitePollStopsWhenActiveOrDeclined() {
        val hostA = liveHost(a)
        val hostB = liveHost(b)
        fun poll(invite: Battle, answer: suspend () -> Unit): List<Any?> = runBlocking {
            // The states are typed Any?, and the outcome is read back from them after the poll
            // returns.
            val slot = mutableStateOf<Any?>(invite); val battle = mutableStateOf<Any?>(null)
            val status = mutableStateOf<Any?>(null); val opponent = mutableStateOf<Any?>(b.user)
            // The answer is given before polling starts, so the first check already sees it.
            answer()
            // BattlePoll runs in this runBlocking scope. Reaching the next line means it has
            // stopped.
            BattlePoll(slot, battle, status, opponent)(this)
            // The result lists the battle's status, the status message, and whether the slot and
            // the opponent are still set.
            listOf((battle.value as Battle?)?.status, status.value, slot.value != null, opponent.value != null)
        }
        // A's first invite stays pending until B answers.
        val invite = runBlocking { a.use(); ApiClient.inviteBattleOpponent(b.user.id, hostA.streamId.value!!) }
        assertEquals("pending", invite.status)
        assertEquals(listOf("active", null, true, true),
            poll(invite) { b.use(); ApiClient.inviteBattleOpponent(a.user.id, hostB.streamId.value!!) })
        val declined = runBlocking { a.use(); ApiClient.inviteBattleOpponent(b.user.id, hostA.streamId.value!!) }
        // B ending a pending invite counts as a decline. The poll shows the message and clears the
        // slot and the opponent.
        assertEquals(listOf(null, "The invite was declined.", false, false),
            poll(declined) { b.use(); ApiClient.endBattle(declined.id) })
        hostA.close(); hostB.close()
    }
}
