/*
 * Provides helpers for the profile tests: waits on text, header stats and enabled buttons,
 * scrolling to a node on the profile list, mounting a profile screen that records what it opens,
 * and answering an image picker with a generated JPEG. All waits give up after 30 seconds.
 * pickImage must follow the tap that opened the picker, since it answers the latest
 * started-for-result request.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.rules.ActivityScenarioRule
import app.core.model.User
import app.model.LiveStream
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The type that createAndroidComposeRule returns for ComponentActivity, so these helpers apply to
 * those rules.
 */
typealias ProfileRule = AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>

/** Waits (network calls run off the main thread) until [text] is on screen. */
fun ProfileRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(30_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Waits until the header stat [label] shows [value]. */
fun ProfileRule.waitForStat(label: String, value: String) =
    waitUntil(30_000) { onAllNodes(hasText(label) and hasText(value)).fetchSemanticsNodes().isNotEmpty() }

/** The node with [text], scrolled into view on the profile grid. */
fun ProfileRule.find(text: String): SemanticsNodeInteraction {
    // Uses the first node that can scroll to an index as the profile list; a screen without one
    // makes this fail.
    onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text))
    return onNode(hasText(text))
}

/** The button labelled [text], once it is enabled. */
fun ProfileRule.button(text: String): SemanticsNodeInteraction {
    // Role and enabled state set a button apart from the same text elsewhere, such as the
    // Following button versus the Following stat label, or a disabled Save.
    val matcher = hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and isEnabled()
    waitUntil(30_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    return onNode(matcher)
}

/** Shows [userId]'s profile as seen by [me], recording the streams and users it opens. */
class ShownProfile(rule: ProfileRule, userId: String, me: User?) {
    /**
     * Kept so tests can read the screen's state directly.
     */
    val viewModel = ProfileViewModel()
    /**
     * Filled by onOpenPost with each stream the screen opens, in order.
     */
    val openedStreams = mutableListOf<LiveStream>()
    /**
     * Filled by onOpenUser with each user id the screen opens.
     */
    val openedUsers = mutableListOf<String>()

    init {
        rule.setContent {
            // Only the user ids, the two recording callbacks and the view model are set; the other
            // slots get null or an empty callback.
            ProfileTabScreen(
                userId, me?.id, null, null, null, null, null, null, {},
                onOpenPost = { openedStreams += it }, onOpenUser = { openedUsers += it }, viewModel = viewModel,
            )
        }
    }
}

/** Answers the image picker the last tap opened with a small JPEG, as the system picker would. */
fun ProfileRule.pickImage(width: Int = 64, height: Int = 48) {
    // A nanoTime name keeps two picks in one test, such as photo then cover, in separate files.
    val file = File(activity.cacheDir, "picked-${System.nanoTime()}.jpg")
    // Writes a blank bitmap of the given size as a JPEG at quality 90.
    file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    val shadow = shadowOf(activity)
    // Takes the request that the last tap started; reading it removes it from the shadow's queue.
    val request = shadow.nextStartedActivityForResult
    // Delivers RESULT_OK on the UI thread with the file's Uri as data, as a picker returning its
    // choice would.
    runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
}
