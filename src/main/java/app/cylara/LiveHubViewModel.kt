/*
 * Holds the Live tab's state as Compose MutableStates that the screens read and write directly:
 * which section is open, the Watch Live streams with their loading and error flags, and the host
 * search. refresh fills the streams through loadLiveStreams, and search runs OpponentSearch. Both
 * run in viewModelScope, so they end with the view model.
 */
package app.cylara

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.model.StreamItem
import app.core.model.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import services.AppServices

/** The live hub's state: the open part, the streams under Watch Live and the host search. */
class LiveHubViewModel : ViewModel() {
    /** [HUB], [EVENTS] or [ROOMS]. */
    val section = mutableIntStateOf(HUB)
    val streams = mutableStateOf(emptyList<StreamItem>())
    val loading = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    val searchOpen = mutableStateOf(false)
    val query = mutableStateOf("")
    /** The hosts found, a List<User>, as OpponentSearch stores it. */
    val hosts = mutableStateOf<Any?>(emptyList<User>())
    val searching = mutableStateOf<Any?>(false)
    private var search: Job? = null

    fun refresh() {
        viewModelScope.launch { loadLiveStreams(loading, error, streams) }
    }

    /** Searches hosts by name or @username (not yourself); a newer query cancels the running one. */
    fun search(text: String) {
        query.value = text
        search?.cancel()
        // The query is stored before launching; OpponentSearch receives the state holders rather
        // than their values and writes hosts and searching itself.
        search = viewModelScope.launch { OpponentSearch(query, hosts, searching, AppServices.appleAuthRepository().userId)(this) }
    }

    companion object {
        const val HUB = 0
        const val EVENTS = 1
        const val ROOMS = 2
    }
}
