package app.cylara

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.ApiClient
import app.api2.ApiException
import app.core.model.Battle
import app.core.model.CylaRa
import app.core.model.BattleSide

/**
 * Sends a coin gift toward [side]'s host and applies the scoreA/scoreB the server returns.
 * Failures are logged and surfaced through [statusMessage].
 */
private suspend fun sendGiftCoroutine(
    side: BattleSide,
    gift: BattleGift,
    battleState: MutableState<CylaRa>,
    sendingFlag: MutableState<Boolean>,
    statusMessage: MutableState<String?>
) {
    try {
        val battle = ApiClient.sendBattleGift(battleState.value.id, side, gift.coins)
        // Only the two scores are taken from the response. Every other field keeps its current
        // value.
        battleState.value = battleState.value.copy(
            scoreA = battle.scoreA,
            scoreB = battle.scoreB
        )
        sendingFlag.value = false
        // Any side other than A is called right.
        statusMessage.value = "${gift.name} sent to ${if (side == BattleSide.A) "left" else "right"}!"
    } catch (e: ApiException) {
        val message = e.serverMessage
        Log.e("AcmeBattle", "battle gift failed: $message", e)
        sendingFlag.value = false
        // Server text that mentions insufficient, not enough or balance, in any letter case,
        // becomes a fixed coin message. Other server text is shown as is.
        statusMessage.value = when {
            message.contains("insufficient", ignoreCase = true) ||
                message.contains("not enough", ignoreCase = true) ||
                message.contains("balance", ignoreCase = true) ->
                "Not enough coins to send a ${gift.name}."
            else -> message
        }
    } catch (e: Exception) {
        Log.e("AcmeBattle", "battle gift failed", e)
        sendingFlag.value = false
        // Falls back to a fixed text when the exception has no message.
        statusMessage.value = e.message ?: "Couldn't send the gift."
    }
}

/**
 * Sends [gift] to [side]'s host of [battle] through sendGiftCoroutine; true when the server took it,
 * which is when the scores it returned were applied.
 */
suspend fun sendBattleGift(battle: Battle, side: BattleSide, gift: BattleGift): Boolean {
    val state = mutableStateOf(battle)
    sendGiftCoroutine(side, gift, state, mutableStateOf(true), mutableStateOf(null))
    return state.value !== battle
}
