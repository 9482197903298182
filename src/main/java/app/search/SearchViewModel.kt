/*
 * Holds the search screen's state as Compose states and starts the loads. Creating the view model
 * runs browse(), which hands the whole view model to fetchUsers. Each query change starts a search
 * through runSearch, which is passed skipDelay.
 */
package app.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.model.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** State of the search screen: the suggested users (browse) and the results for the typed query. */
class SearchViewModel : ViewModel() {
    val query = mutableStateOf("")
    val users = mutableStateOf<List<User>>(emptyList())
    val loadingState = mutableStateOf(false)
    val browseError = mutableStateOf<String?>(null)
    val searchResults = mutableStateOf<List<User>>(emptyList())
    val searchLoading = mutableStateOf(false)
    val searchError = mutableStateOf<String?>(null)
    private var searchJob: Job? = null

    init {
        browse()
    }

    fun browse() {
        viewModelScope.launch { fetchUsers(this@SearchViewModel) }
    }

    fun onQueryChange(text: String) {
        query.value = text
        // Typing always passes false, so skipping the delay is left to other callers.
        search(false)
    }

    /** Searches for the current query; a newer search cancels the one still waiting or running. */
    fun search(skipDelay: Boolean) {
        // Cancelling first means a blank query also stops a search in flight before its results
        // are cleared.
        searchJob?.cancel()
        val text = query.value.trim()
        if (text.isEmpty()) {
            searchResults.value = emptyList()
            searchError.value = null
            searchLoading.value = false
            return
        }
        searchJob = viewModelScope.launch { runSearch(this@SearchViewModel, text, skipDelay) }
    }
}
