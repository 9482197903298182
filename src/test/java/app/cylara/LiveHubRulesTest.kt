/*
 * Checks two event rules against a test backend: how a loaded event list is ordered and then
 * re-sorted for display, and which message each ticket failure produces. Each test signs in and
 * creates events through ApiClient, tagging each title with a unique name so other tests' events
 * on the same server can be filtered out. It then drives either the loading and join coroutines
 * directly or EventScreen through the compose rule.
 */
package app.cylara

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.ApiClient
import app.core.model.Event
import app.core.model.EventDetail
import app.stream.Account
import app.stream.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestBackend

/** The rules the events rest on: the list order and the ticket errors as the app words them. */
@RunWith(RobolectricTestRunner::class)
class LiveHubRulesTest {
    @get:Rule val rule = createComposeRule()
    /**
     * JUnit builds a new instance for every test method, so this runs before each test.
     */
    private val server = TestBackend.start()

    /**
     * Runs the suspending create call on the test thread; coins defaults to 0 for a free event.
     */
    private fun create(title: String, start: String, coins: Int = 0) = runBlocking { ApiClient.createEvent(title, 0, coins, start) }

    @Test fun eventsListLiveThenUpcomingThenEnded() {
        Account.signIn()
        val tag = TestBackend.uniqueName()
        val later = create("$tag later", "2001-01-01T10:00:00Z")
        val sooner = create("$tag sooner", "2000-01-01T10:00:00Z")
        val live = create("$tag live", "2002-01-01T10:00:00Z")
        val ended = create("$tag ended", "1999-01-01T10:00:00Z")
        // live is started, and ended is started and then ended, so the four events cover the live,
        // upcoming and ended states.
        runBlocking { ApiClient.startEvent(live.id); ApiClient.startEvent(ended.id); ApiClient.endEvent(ended.id) }

        val events = mutableStateOf(emptyList<Event>())
        val error = mutableStateOf<String?>(null)
        runBlocking { loadEventsJob(events, mutableStateOf(false), error) }
        // Keeps only this test's events, in list order, and strips the tag, so "<tag> sooner"
        // becomes "sooner".
        val mine = { list: List<Event> -> list.filter { it.title.startsWith(tag) }.map { it.title.removePrefix("$tag ") } }
        // As loaded, events are ordered by start time alone, earliest first, whatever their state.
        assertEquals(listOf("ended", "sooner", "later", "live"), mine(events.value))
        // sortedForList moves the live event to the front and the ended one to the back, and keeps
        // the upcoming ones earliest first between them.
        assertEquals(listOf("live", "sooner", "later", "ended"), mine(events.value.sortedForList()))
    }

    @Test fun ticketErrorsAsWorded() {
        Account.signIn()
        val tag = TestBackend.uniqueName()
        val dear = create("$tag dear", "2030-01-01T10:00:00Z", coins = 100_000)
        val cheap = create("$tag cheap", "2030-01-01T10:00:00Z", coins = 10)
        // Signs in again so the tickets are bought by an account other than the one that created
        // the events.
        Account.signIn()

        // 400: not enough coins, on the event's page.
        rule.setContent { EventScreen(dear) {} }
        // The button shows once the event detail has loaded.
        await { rule.onAllNodes(hasText("Buy ticket", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Buy ticket · 100000 coins").performClick()
        // The server's 400 for too few coins is shown as this sentence on the event page.
        await { rule.onAllNodes(hasText("You don't have enough coins for this ticket. Top up your wallet and try again.")).fetchSemanticsNodes().isNotEmpty() }

        // 403: no ticket; 409: a ticket, but the event hasn't started.
        val error = mutableStateOf<String?>(null)
        val watch = mutableStateOf<EventWatch?>(null)
        // With no ticket, joining fails with the 403 wording.
        runBlocking { JoinEventCoroutine(cheap, watch, error, mutableStateOf(true))() }
        assertEquals("You need a ticket to watch this event.", error.value)
        runBlocking { BuyTicketCoroutine(cheap, mutableStateOf<EventDetail?>(null), error, mutableStateOf(true))() }
        // With the 10-coin ticket bought, the second join fails only because the event was never
        // started.
        runBlocking { JoinEventCoroutine(cheap, watch, error, mutableStateOf(true))() }
        assertEquals("This event hasn't started yet. Check back at start time.", error.value)
        assertEquals(null, watch.value)
    }
}
