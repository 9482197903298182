/*
 * Robolectric tests that start MainActivity against the in-JVM backend from TestBackend and drive
 * its Compose screens through the semantics tree. Tests wait with shows, which idles the paused
 * main looper on each poll, and act with tap, which sends the click action to the first matching
 * node. signIn goes through the real sign-in screen, then builds an Account from the app's stored
 * tokens and makes a second account for the other side of streams, chats and calls. Server actions
 * by that second account sit between its use() and me.use().
 */
package com.belrotor.app

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import app.auth.AuthViewModel
import app.stream.Account
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import pip.PipController
import services.AppServices
import testing.TestBackend
import kotlin.math.abs

/** The program as it starts: MainActivity, the sign-in screen, the signed-in shell's tabs and overlays. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Field initializers run before the rule launches the activity, so the backend is up,
     * ApiConfig points at it and any saved session is cleared before MainActivity starts; each
     * test therefore begins on the sign-in screen.
     */
    private val server = TestBackend.start().also { runBlocking { AppServices.appleAuthRepository().clearSession() } }
    @get:Rule val ui = createAndroidComposeRule<MainActivity>()

    /**
     * Robolectric runs main-looper work only when the looper is idled, so each poll runs pending
     * UI and coroutine work before checking; waitUntil fails the test if nothing matches within 15
     * seconds.
     */
    private fun shows(m: SemanticsMatcher) = ui.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idle()
        ui.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    }
    private fun shows(text: String) = shows(hasText(text, substring = true))
    /**
     * The click goes in as the OnClick semantics action, not a touch, so no hit test is needed;
     * among several matches the first in tree order is used.
     */
    private fun tap(m: SemanticsMatcher) { shows(m); ui.onAllNodes(m)[0].performSemanticsAction(SemanticsActions.OnClick) }
    /**
     * Requiring a click action keeps plain text with the same words from being picked over the
     * button; part = false matches the whole text only.
     */
    private fun tap(text: String, part: Boolean = false) = tap(hasText(text, substring = part) and hasClickAction())
    private fun tab(label: String) = tap(hasContentDescription(label))
    private fun back() = ui.runOnUiThread { ui.activity.onBackPressedDispatcher.onBackPressed() }

    /** Signs a new account in on the sign-in screen; returns it and a second account (signed in on the server only). */
    private fun signIn(name: String = TestBackend.uniqueName()): Pair<Account, Account> {
        // The typed password must equal register's default, password123.
        val email = TestBackend.register(name)
        shows("Sign In")
        ui.onNodeWithText("Email address").performTextInput(email)
        ui.onNodeWithText("Password").performTextInput("password123")
        tap("Sign In")
        // The Inbox tab's description belongs to the signed-in shell, so this waits for sign-in to
        // finish.
        shows(hasContentDescription("Inbox"))
        val repository = AppServices.appleAuthRepository()
        // The !! throw if sign-in left no user id or access token in the repository.
        val me = Account(runBlocking { ApiClient.fetchUser(repository.userId!!) }, repository.accessToken!!, repository.refreshToken)
        // also runs me.use() after the second account exists, so me is in use when this returns.
        return me to Account.signIn().also { me.use() }
    }
    private fun call(from: Account, to: Account, type: String) {
        // In these tests to is the signed-in me, so the incoming call shows in the app and is
        // accepted there.
        from.use(); runBlocking { ApiClient.startCall(to.user.id, type) }; to.use()
        tap(hasContentDescription("Accept"))
    }

    @Test fun startsAtSignInThenOpensEachTabAndOverlay() {
        val myName = TestBackend.uniqueName()
        val (me, b) = signIn(myName)
        b.use()
        // The second account goes live, follows me and sends a direct message, giving Live, Alerts
        // and Inbox something to open.
        runBlocking {
            ApiClient.startStream("B on air", "Gaming", "app")
            ApiClient.followUser(me.user.id)
            ApiClient.sendMessage(ApiClient.directMessageKey(b.user.id, me.user.id), me.user.id, "hello from b")
        }
        me.use()
        runBlocking { ApiClient.createStory("${server.baseUrl}/uploads/none", "image") }

        // Each overlay is opened, recognised by one text it shows, and closed with back before the
        // next.
        tap("Upload"); shows("Upload Reel"); back()
        tap("Search"); shows("Search people"); back()
        tap("Alerts"); tap("started following you", true); shows("Follow"); back()
        tab("Reels"); shows("For You")
        tab("Live"); tap("B on air"); shows("Say something…"); back()
        tap("Go Live"); shows("Go Live Now"); back()
        // The chat with b, and a voice call from its header (the first button after the name)
        tab("Inbox"); tap("hello from b"); shows("Active recently")
        // Vertical centre of the chat header's subtitle, in root pixels.
        val y = ui.onNodeWithText("Active recently").fetchSemanticsNode().boundsInRoot.center.y
        // Clickable nodes centred within 30 px of that line form the header row, sorted left to
        // right; index 1 is the second, e.g. lefts 0, 600 and 680 pick 600. Fewer than two throws.
        val callButton = ui.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { abs(it.boundsInRoot.center.y - y) < 30 }.sortedBy { it.boundsInRoot.left }[1]
        // Matched by semantics id, since the node was chosen by position, not by text or
        // description.
        ui.onNode(SemanticsMatcher("call button") { it.id == callButton.id }).performClick()
        shows("Ringing…"); tap(hasContentDescription("End call"))
        tab("Profile"); tap("Coins"); shows("Buy coins"); back()
        tap(hasContentDescription("Settings")); shows("Terms of Use"); back()
        tap("View story"); shows("@$myName"); back()
        // An incoming call over the tabs: accepted, minimised, resumed and ended
        call(b, me, "voice")
        tap(hasContentDescription("Minimize")); tap("Resume"); tap(hasContentDescription("End call"))
        // Last, as the camera session stays open over the tabs once the camera was shown
        tab("Home"); tap("Story"); shows("Take photo"); back()
    }

    /** A new Google account gives its date of birth on the age gate, then the app opens. */
    @Test fun aNewAccountPassesTheAgeGate() {
        shows("Sign In")
        // This is the key ViewModelProvider.get(Class) builds by default, so the AuthViewModel the
        // activity already holds under it is returned, not a new one.
        val vm = ViewModelProvider(ui.activity)["androidx.lifecycle.ViewModelProvider.DefaultKey:${AuthViewModel::class.qualifiedName}", AuthViewModel::class.java]
        val name = TestBackend.uniqueName()
        runBlocking { vm.signInWithGoogle(TestBackend.googleIdToken("g-$name", "$name@example.com"), null, true) }
        shows("Date of birth (YYYY-MM-DD)")
        ui.onNodeWithText("Date of birth (YYYY-MM-DD)").performTextInput("1990-02-01")
        tap("Continue")
        shows(hasContentDescription("Inbox"))
        assertEquals("1990-02-01", vm.userFlow.value?.dateOfBirthISO)
    }

    /** Records the picture-in-picture parameters the activity hands the platform. */
    @Implements(Activity::class)
    class PipParams : ShadowActivity() {
        /**
         * Replaces Activity.setPictureInPictureParams, so the platform call is not made; last
         * keeps the most recent params.
         */
        @Implementation fun setPictureInPictureParams(params: PictureInPictureParams) { last = params }
        companion object { var last: PictureInPictureParams? = null }
    }

    @Config(shadows = [PipParams::class])
    @Test fun aVideoCallTurnsOnPictureInPictureForWhenTheUserLeaves() {
        val (me, b) = signIn()
        // The activity has already set params by the time signIn returns; !! fails the test if it
        // has not.
        assertFalse(PipParams.last!!.isAutoEnterEnabled)
        call(b, me, "video")
        shows(hasContentDescription("End call"))
        assertTrue(PipParams.last!!.isAutoEnterEnabled)
        // The mode change is delivered by calling the callback directly, as the platform would on
        // entering picture-in-picture.
        ui.runOnUiThread { ui.activity.onPictureInPictureModeChanged(true, Configuration()) }
        assertTrue(PipController.pipModeState.value)
        tap(hasContentDescription("End call"))
        shows(hasContentDescription("Inbox"))
        assertFalse(PipParams.last!!.isAutoEnterEnabled)
    }

    /** A swipe from the left edge that takes the gesture (past 30 dp) goes back once it ends at 90 dp or more. */
    @Test fun aSwipeFromTheLeftEdgeGoesBack() {
        signIn()
        tap("Search"); shows("Search people")
        // All events share one timestamp: down at x 2 px, a move at 40 dp past the 30 dp
        // take-over, up at endDp, all at y 300 dp; at density 2, swipe(80f) is 4, 80 and 160 px.
        fun swipe(endDp: Float) = ui.runOnUiThread {
            val dp = ui.activity.resources.displayMetrics.density
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 2f, MotionEvent.ACTION_MOVE to 40 * dp, MotionEvent.ACTION_UP to endDp * dp).forEach { (action, x) ->
                ui.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 300 * dp, 0))
            }
        }
        // 80 dp is short of 90, so the Search overlay stays and the tabs stay hidden.
        swipe(80f)
        // Lets any posted back run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ui.onAllNodes(hasContentDescription("Inbox")).fetchSemanticsNodes().isEmpty())
        swipe(120f)
        shows(hasContentDescription("Inbox"))
    }

    @Test fun signingInRegistersThisDeviceForPush() {
        val (me, _) = signIn()
        // db is shared with the server's threads, so it is read under its lock.
        ui.waitUntil(15_000) { synchronized(server.db) { server.db.devices.containsValue(me.user.id) } }
    }

    /** In an open chat, the other side's new message shows within one refresh, and is marked read. */
    @Test fun aMessageArrivesInAnOpenChat() {
        val (me, b) = signIn()
        val key = ApiClient.directMessageKey(b.user.id, me.user.id)
        // Sends as the second account, then puts me back in use.
        fun fromB(text: String) { b.use(); runBlocking { ApiClient.sendMessage(key, me.user.id, text) }; me.use() }
        fromB("hello from b")
        tab("Inbox"); tap("hello from b"); shows("Active recently")
        fromB("are you there?")
        shows("are you there?")
        // single throws unless exactly one conversation has this key; the wait passes once the
        // server counts nothing unread for me.
        ui.waitUntil(15_000) { runBlocking { ApiClient.fetchConversations() }.single { it.id == key }.unreadCount == 0 }
    }
}
