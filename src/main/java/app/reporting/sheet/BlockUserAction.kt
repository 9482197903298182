package app.reporting.sheet

import android.util.Log
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import kotlinx.coroutines.CancellationException

internal class BlockUserAction(
    private val userId: String,
    private val onBlock: () -> Unit,
    private val onDone: () -> Unit,
    private val blocking: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val busy: MutableState<Boolean>
) {
    /**
     * Any throw but cancellation, including one from onBlock or onDone, is caught and shown as an
     * error.
     */
    suspend operator fun invoke() {
        try {
            ApiClient.blockUser(userId)
            blocking.value = false
            onBlock()
            onDone()
        } catch (e: CancellationException) {
            // Rethrown so dismissing the sheet is not shown as a failed block.
            throw e
        } catch (e: Exception) {
            Log.e("SampleModeration", "Block failed for $userId", e)
            blocking.value = false
            // A blank server message falls back to the generic text.
            errorMessage.value =
                (e as? ApiException)?.serverMessage?.takeIf { it.isNotBlank() }
                    ?: "Couldn't block this user. Please try again."
        } finally {
            // Runs on every path, so busy never stays set.
            busy.value = false
        }
    }
}
