/*
 * Suspend block that asks the API client to end the battle for one invite id and discards the
 * result.
 */
package app.cylara

import kotlinx.coroutines.CoroutineScope
import app.api.ApiClient

class BattleFetch(
    private val inviteId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // runCatching swallows any error from endBattle.
        runCatching({ ApiClient.endBattle(this.inviteId) })
    }
}
