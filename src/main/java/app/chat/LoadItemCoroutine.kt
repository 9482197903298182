/*
 * Fetches the user whose id the owning ChatViewModel holds and writes it into resultState, writing
 * null when the fetch throws.
 */
package app.chat

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.User
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class LoadItemCoroutine(
    private val owner: ChatViewModel,
    private val resultState: MutableState<User?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val userId = owner.userId
        // With no id it returns without touching resultState, so any earlier value stays.
        if (userId == null) return
        // Any failure leaves the result empty.
        val user: User? = try {
            ApiClient.fetchUser(userId)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled fetch writes nothing.
            throw e
        } catch (e: Throwable) {
            null
        }
        resultState.value = user
    }
}
