/*
 * Provides click callbacks of the report and gift sheets as function objects that take
 * star-projected states and cast them to the types they write. StateLambda only sets a flag, and
 * SendGiftClick sends a gift through runSendGift on a coroutine.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import app.core.model.WalletBalance
import app.stream.GiftItem
import app.stream.runSendGift
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Turns [state] on; the report sheet's Block row opens the block confirmation with it. */
@Suppress("UNCHECKED_CAST")
class StateLambda(private val state: MutableState<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        (state as MutableState<Boolean>).value = true
    }
}

/**
 * A gift tile of the gift sheet: marks [gift] as the one being sent ([selected]) and sends it to [recipientId]
 * in [streamId] (test coins when [testCoins] is on); [sent] shows it and [onSent] follows.
 */
@Suppress("UNCHECKED_CAST")
class SendGiftClick(
    private val gift: GiftItem,
    @Suppress("UNUSED_PARAMETER") coinBalance: Int?,
    private val scope: CoroutineScope,
    private val selected: MutableState<*>,
    private val error: MutableState<*>,
    private val sent: MutableState<GiftItem?>,
    private val streamId: String?,
    private val recipientId: String?,
    private val onSent: Function1<*, *>,
    private val testCoins: MutableState<*>,
    private val wallet: MutableState<*>,
) : () -> Unit {
    /**
     * The gift is marked and any old error is cleared before the launch, so the tile shows the
     * send at once.
     */
    override fun invoke() {
        (selected as MutableState<String?>).value = gift.id
        (error as MutableState<String?>).value = null
        scope.launch {
            // A null recipient is sent as an empty string; runSendGift also receives selected and
            // error.
            runSendGift(
                gift, streamId, recipientId.orEmpty(), { (onSent as (GiftItem) -> Any?)(it) }, testCoins as MutableState<Boolean>,
                wallet as MutableState<WalletBalance?>, sent, error, selected,
            )
        }
    }
}
