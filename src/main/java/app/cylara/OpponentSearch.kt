/*
 * Searches users for a battle opponent from the current query, writing results and a searching
 * flag into shared states and dropping the excluded user id from the matches.
 */
package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.api.ApiClient
import app.core.model.User

class OpponentSearch(
    private val queryState: MutableState<*>,
    private val resultsState: MutableState<Any?>,
    private val searchingState: MutableState<Any?>,
    private val excludedId: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val  query: String = (this.queryState.value as String).trim()
        // Queries shorter than two characters after trimming clear the results without calling the
        // API; for example " a " trims to one character.
        if (query.length < 2) {
            this.resultsState.value = emptyList<User>()
            this.searchingState.value = false
        } else {
            this.searchingState.value = true
            // Debounce before hitting the search endpoint.
            delay(300L)
            val  excluded = this.excludedId
            val  result = runCatching({ ApiClient.searchUsers(query) })
            if (result.isSuccess) {
                // On failure the previous results stay in place.
                this.resultsState.value = result.getOrThrow().filter { it.id != excluded }
            }
            val  throwable: Throwable? = result.exceptionOrNull()
            if (throwable != null) {
                Log.e("OrbitBattleInvite", "opponent search failed", throwable)
            }
            // Reset after both success and failure.
            this.searchingState.value = false
        }
    }
}
