package app.stream

import android.util.Log
import app.api.UserRepository

/**
 * Accepts a co-host invite: publishes the "accepted" signal on the "cohost" topic,
 * records the acceptance (a failure there is only logged), then continues with joinCoHost.
 */
class AcceptInviteAction(
    private val viewModel: StreamViewModel,
    private val streamId: String,
    private val userId: String,
) {
    /**
     * Each step runs even if the one before it did nothing. A null signal skips the broadcast, and
     * a failed write does not stop the join.
     */
    suspend operator fun invoke() {
        val signal = viewModel.buildSignal(userId, "accepted")
        if (signal != null) viewModel.room.publishData(signal, "cohost")
        try {
            UserRepository.sendCohostSignal(userId, streamId, "accepted")
        } catch (e: Throwable) {
            Log.e("AppStream", "accept invite write failed", e)
        }
        viewModel.joinCoHost()
    }
}
