/*
 * Holds the profile screen's state as StateFlows and fills it through ApiClient inside
 * viewModelScope. loadProfile fetches the user, up to 60 reels, stories and live streams one after
 * another. It then fetches the wallet for the viewer's own profile, or the viewer's following list
 * for anyone else. Each fetch is wrapped on its own, so one failing leaves its flow unchanged
 * without stopping the rest; only the user and following fetches report to errorMessage.
 * FollowToggler reads and writes isFollowing, profileState, errorMessage and isLoading on the same
 * instance.
 */
package app.profile

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.core.model.Reel
import app.core.model.StreamAccount
import app.core.model.StreamItem as LiveStream
import app.core.model.User
import com.belrotor.app.TrybeApplication
import app.core.model.WalletBalance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {
    val profileState = MutableStateFlow<User?>(null)
    val reels = MutableStateFlow<List<Reel>>(emptyList())
    val wallet = MutableStateFlow<WalletBalance?>(null)
    val stories = MutableStateFlow<List<StreamAccount>>(emptyList())
    val liveStreams = MutableStateFlow<List<LiveStream>>(emptyList())
    val isFollowing = MutableStateFlow(false)
    val isFollowLoaded = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)
    @JvmField val errorMessage = MutableStateFlow<String?>(null)
    /**
     * Returns the same flow as errorMessage, not a copy.
     */
    val error get() = errorMessage

    /** Saves a reel's video to Downloads through the system download manager. */
    fun download(reelId: String, url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("Reel")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "reel-$reelId.mp4")
        // The !! throws if the download service is unavailable; the file is saved as
        // reel-<reelId>.mp4.
        TrybeApplication.instance.getSystemService(DownloadManager::class.java)!!.enqueue(request)
    }

    /** Loads the reels of profile [id] again (after a change in the reel viewer); [currentUserId] is the viewer. */
    fun reloadReels(id: String, currentUserId: String?) {
        viewModelScope.launch {
            // A failed reload is silent and keeps the current reels.
            runCatching { ApiClient.fetchUserReels(id, 60) }
                .onSuccess { reels.value = it.reels }
        }
    }

    fun loadProfile(id: String, currentUserId: String?) {
        // A call made while a load is running is dropped, not queued.
        if (isLoading.value) return
        isLoading.value = true
        viewModelScope.launch {
            runCatching { ApiClient.fetchUser(id) }
                .onSuccess { profileState.value = it }
                .onFailure { errorMessage.value = it.message }
            runCatching { ApiClient.fetchUserReels(id, 60) }
                .onSuccess { reels.value = it.reels }
            runCatching { ApiClient.fetchUserStories(id) }
                .onSuccess { stories.value = it }
            runCatching { ApiClient.getLiveStreamsForUser(id) }
                .onSuccess { liveStreams.value = it }

            // The own profile loads the wallet; another profile checks whether the current user follows it
            if (currentUserId == id) {
                runCatching { ApiClient.fetchWallet() }
                    .onSuccess { wallet.value = it }
            } else if (currentUserId != null) {
                runCatching { ApiClient.fetchFollowing(currentUserId) }
                    .onSuccess {
                        isFollowing.value = it.contains(id)
                        isFollowLoaded.value = true
                    }
                    .onFailure { errorMessage.value = it.message }
            }
            // Reached after every fetch, failed or not, since each one is wrapped in runCatching.
            isLoading.value = false
        }
    }
}
