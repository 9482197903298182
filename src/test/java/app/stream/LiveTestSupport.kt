/*
 * Shared helpers for the stream tests. Account keeps a signed-in user's tokens so that tests can
 * switch users, and await advances the main looper until a condition holds. liveHost and viewer
 * build StreamViewModels that already have video, liveStream looks a stream up in the live list,
 * and close tears a model down. An Account must be used before building a model or making
 * ApiClient calls meant for it, because the token store holds one account at a time.
 */
package app.stream

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.core.model.User
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import services.AppServices
import testing.TestBackend
import java.time.Duration

/** A signed-in account whose tokens can be put back into the app's token store. */
class Account(val user: User, private val access: String, private val refresh: String?) {
    /**
     * Writes this account's tokens and id into the app's token store, overwriting whatever account
     * was there.
     */
    fun use() = runBlocking { AppServices.appleAuthRepository().saveState(access, refresh, null, null, user.id, null) }

    companion object {
        /**
         * Reads the tokens the sign-in just stored; a missing access token throws here.
         */
        fun signIn(): Account = TestBackend.signIn().let { Account(it, AppServices.appleAuthRepository().accessToken!!, AppServices.appleAuthRepository().refreshToken) }
    }
}

/** Runs the main looper on virtual time, [stepMs] at a time, until [done] holds (30 s of real time at most). */
fun await(stepMs: Long = 100, done: () -> Boolean) {
    // The deadline is in real time, while each step advances virtual time by stepMs; with 500 ms
    // steps a 3 s poll is reached after 6 steps.
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        // A short real sleep lets worker threads make progress between steps.
        Thread.sleep(5)
    }
}

fun newViewModel() = StreamViewModel(ApplicationProvider.getApplicationContext())

/** A host live from the camera (goLive), signed in as [account]. */
fun liveHost(account: Account, title: String = "Test stream"): StreamViewModel {
    account.use()
    val vm = newViewModel()
    vm.isHost.value = true
    runBlocking { goLive(vm, title, "Gaming") }
    // Returns only once a local video track exists, meaning the camera is publishing.
    await { vm.room.localVideoTrackFlow.value != null }
    return vm
}

/** A viewer of [host]'s stream, as LiveStreamScreen starts one. */
fun viewer(account: Account, host: StreamViewModel, hostId: String): StreamViewModel {
    account.use()
    val vm = newViewModel()
    vm.hostUserId = hostId
    vm.streamId.value = host.streamId.value
    runBlocking { runStreamJoin(vm, host.streamId.value!!) }
    // Returns only once the host's video reaches this viewer.
    await { vm.room.remoteVideosFlow.value.isNotEmpty() }
    return vm
}

/**
 * Null when no live stream has this id.
 */
fun liveStream(id: String) = runBlocking { ApiClient.fetchLiveStreams() }.firstOrNull { it.id == id }

/**
 * Stops a view model's loops and releases its room, as clearing it does, then runs what is queued on the main looper:
 * Robolectric drops it when the test ends, and a dropped Compose snapshot notice stalls Compose for all later tests.
 */
fun StreamViewModel.close() {
    viewModelScope.cancel()
    room.dispose()
    shadowOf(Looper.getMainLooper()).idle()
}
