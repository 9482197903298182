/*
 * Exercises the settings screen section by section. Each test signs in, composes SettingsScreen
 * with no-op callbacks and navigates by row text. Local choices are checked in the
 * "trybe_settings" shared preferences, and server-held ones are checked through ApiClient.
 * Switches are picked by their position among all toggleable nodes, so the tests rely on the order
 * of switches on each page.
 */
package app.settings

import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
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
import testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Mode 0 is private mode; the getter asks the context for the preferences on every read
     * instead of keeping one instance.
     */
    private val prefs get() = context.getSharedPreferences("trybe_settings", 0)

    /**
     * Matches substrings, so "App Version" finds the full version line; present = false waits for
     * text to disappear.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == present
    }
    /**
     * Scrolls before clicking so that rows further down the list can be reached.
     */
    private fun open(row: String) = rule.onNodeWithText(row).performScrollTo().performClick()
    private fun back() = rule.onNodeWithContentDescription("Back").performClick()
    /**
     * Index into every toggleable node in composition order, so 0 is the first switch on the
     * current page.
     */
    private fun switch(i: Int) = rule.onAllNodes(isToggleable())[i]
    private fun settings() = rule.setContent { SettingsScreen(onBack = {}, onSignOut = {}, onDeleteAccount = {}, onEditProfile = {}) }

    @Test fun sectionsStreamQualityAndAbout() {
        TestBackend.signIn()
        settings()
        // The full version line is matched, so any other version text makes this wait time out
        // after 30 s.
        waitFor("App Version 1.5.5 (12)")
        open("Stream Quality")
        rule.onNodeWithText("720p").performClick()
        // Read straight after the click with no wait, so the choice must already be written by the
        // time the click is handled.
        assertEquals("720p", prefs.getString("settings_stream_quality", null))
        back()
        open("Terms of Use")
        waitFor("Use the app lawfully")
    }

    /** The notification switches are saved; the kinds follow the master switch; the system settings open. */
    @Test fun notificationPreferencesAndSystemSettings() {
        TestBackend.signIn()
        settings()
        open("Notifications")
        // The default passed to getBoolean is true, so reading false proves the switch wrote the
        // key.
        switch(1).performClick()
        assertFalse(prefs.getBoolean(KEY_NOTIFICATIONS_LIVE, true))
        switch(0).performClick()
        assertFalse(prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true))
        // With the master switch off, the third switch is expected to be disabled rather than
        // merely off.
        switch(2).assertIsNotEnabled()
        rule.onNodeWithText("Open System Notification Settings").performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // returns the one this click started.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(context.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test fun blockedUsersListAndUnblock() {
        val other = Account.signIn()
        // The second sign-in is the blocking user, and the block below is made with its tokens.
        Account.signIn()
        runBlocking { ApiClient.blockUser(other.user.id) }
        settings()
        open("Blocked Users")
        waitFor("@${other.user.username}")
        rule.onNodeWithText("Unblock").performClick()
        waitFor("No blocked users.")
        // An empty list on screen is not enough; the server is also polled until its blocked list
        // is empty.
        rule.waitUntil(30_000) { runBlocking { ApiClient.fetchBlockedUsers() }.isEmpty() }
    }

    /** A filter change is saved on the server and the switches show the server's answer. */
    @Test fun contentFiltersSave() {
        TestBackend.signIn()
        settings()
        open("Content Filters")
        switch(1).assertIsOn().performClick()
        // runCatching turns the assertion into a poll condition that holds once the server's
        // answer has redrawn the switch.
        rule.waitUntil(30_000) { runCatching { switch(1).assertIsOff() }.isSuccess }
        // The first switch must still be enabled after the second one changed.
        switch(0).assertIsEnabled().performClick()
        rule.waitUntil(30_000) { runCatching { switch(0).assertIsOff() }.isSuccess }
        // Turning a filter back on is sent too (defaults included), not dropped from the body.
        switch(1).performClick()
        rule.waitUntil(30_000) { runCatching { switch(1).assertIsOn() }.isSuccess }
    }

    /** Only admins and moderators get the queue; a decision needs a note of 3 characters or more. */
    @Test fun moderationQueueForModeratorsOnly() {
        val reporter = Account.signIn()
        val spammer = Account.signIn()
        // Two sign-ins ran, so this puts the reporter's tokens back before it files the report.
        reporter.use()
        // A unique reason makes the queue row text belong to this report only.
        val reason = "Spam ${TestBackend.uniqueName("r")}"
        runBlocking { ApiClient.reportContent("user", spammer.user.id, spammer.user.id, reason) }
        val role = mutableRole()
        // key(role.value) rebuilds the screen from scratch whenever the role value changes, so it
        // loads the user's role again.
        rule.setContent { androidx.compose.runtime.key(role.value) { SettingsScreen({}, {}, {}, {}) } }
        waitFor("App Version")
        rule.onNodeWithText("Moderation Queue").assertDoesNotExist()
        // The server-side role changes before the key flips, so the rebuilt screen reads
        // "moderator".
        TestBackend.server.setRole(reporter.user.id, "moderator")
        role.value = "moderator"
        waitFor("Moderation Queue")
        open("Moderation Queue")
        waitFor("user: $reason")
        open("user: $reason")
        waitFor("Moderation note")
        // "ok " is three characters, yet the button stays disabled, so the note is counted after
        // trimming (2 characters).
        rule.onNodeWithText("Moderation note").performTextInput("ok ")
        rule.onNodeWithText("dismiss").assertIsNotEnabled()
        // "fine" replaces the text with 4 characters, which reaches the minimum and enables the
        // decision.
        rule.onNodeWithText("Moderation note").performTextReplacement("fine")
        rule.onNodeWithText("dismiss").assertIsEnabled().performClick()
        waitFor("user: $reason", present = false)
        waitFor("dismiss", present = false)
    }

    /**
     * Starts at "creator", a role that does not get the Moderation Queue row.
     */
    private fun mutableRole() = androidx.compose.runtime.mutableStateOf("creator")
}
