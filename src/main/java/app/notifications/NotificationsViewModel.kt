/*
 * Holds the state of the notifications screen as Compose state that the screen reads directly.
 * load and markAllRead each start a coroutine in viewModelScope and pass the whole view model to
 * an action class. Work therefore stops when the view model is cleared, and two quick calls can
 * run at the same time.
 */
package app.notifications

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.model.Notification
import kotlinx.coroutines.launch

/** State of the notifications screen: the list (blocked senders left out), loading and the last error. */
class NotificationsViewModel : ViewModel() {
    val notifications = mutableStateOf<List<Notification>>(emptyList())
    val loading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    fun load() {
        viewModelScope.launch { LoadNotificationsAction(this@NotificationsViewModel).load() }
    }

    fun markAllRead() {
        viewModelScope.launch { MarkAllReadAction(this@NotificationsViewModel).markAllRead() }
    }
}

/** The notification list holder as the lowered callbacks name it. */
typealias NotificationStore = NotificationsViewModel
