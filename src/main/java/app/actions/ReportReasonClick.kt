/*
 * Turns sheet rows into plain click callbacks: ReportReasonClick sends a report on a coroutine and
 * mirrors its progress, success and error in Compose states, and TwoStateLambda writes a switch
 * value. Both take star-projected MutableState values and cast them to the type they write.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api2.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A reason row of the report sheet: sends the report of [targetId] (a [contentType], by [reportedUserId]) for
 * [reason]; [pending] holds the reason while it is sent, [submitted] turns true once the server took it.
 */
@Suppress("UNCHECKED_CAST")
class ReportReasonClick(
    private val reason: String,
    private val scope: CoroutineScope,
    private val pending: MutableState<*>,
    private val submitted: MutableState<*>,
    private val blocking: MutableState<*>,
    private val error: MutableState<*>,
    private val contentType: String?,
    private val targetId: String?,
    private val reportedUserId: String?,
) : () -> Unit {
    /**
     * Pending is set and the old error is cleared before the launch, so the row shows progress at
     * once.
     */
    override fun invoke() {
        (pending as MutableState<String?>).value = reason
        (error as MutableState<String?>).value = null
        scope.launch {
            try {
                // Missing values fall back: a null contentType sends "user", and a null targetId
                // sends reportedUserId, or "" if that is null too. For example, (null, null, "u1")
                // sends ("user", "u1", "u1", reason).
                ApiClient.reportContent(contentType ?: "user", targetId ?: reportedUserId.orEmpty(), reportedUserId, reason)
                (submitted as MutableState<Boolean>).value = true
            } catch (e: Exception) {
                // Any exception shows a message, and only an ApiException with a non-blank server
                // message replaces the fixed text.
                error.value = (e as? ApiException)?.serverMessage?.takeIf { it.isNotBlank() } ?: "Couldn't send the report. Please try again."
            } finally {
                pending.value = null
            }
        }
    }
}

/** The test-coins switch of the gift sheet: stores the choice and clears the last message. */
@Suppress("UNCHECKED_CAST")
class TwoStateLambda(private val state: MutableState<*>, private val message: MutableState<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        (state as MutableState<Boolean>).value = checked
        (message as MutableState<String?>).value = null
    }
}
