/*
 * Submits a payout request built from form state and writes the outcome back into that state.
 * submit resets the messages and sends the pending bank details with the current request id. On
 * success it clears the pending details, updates the balances, clears the amount input and reloads
 * the payouts; on failure it stores the error message.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.core.model.Payout
import app.core.model.PayoutAccount
import java.util.UUID
import kotlin.math.floor

class WithdrawalSubmitter(
    private val coinAmount: Int,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val successMessage: MutableState<String?>,
    private val bankDetails: MutableState<Pair<Int, Map<String, String>>?>,
    private val bankName: MutableState<String>,
    private val accountName: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val country: MutableState<String>,
    private val currency: MutableState<String>,
    private val requestId: MutableState<String>,
    private val payoutAccount: MutableState<PayoutAccount>,
    private val amountInput: MutableState<String>,
    private val transactionsState: MutableState<List<Payout>>,
) {
    suspend fun submit() {
        isLoading.value = true
        errorMessage.value = null
        successMessage.value = null

        // Set bank details before calling
        if (bankDetails.value == null) {
            // Details are built only when none are pending. After a failure, a retry resends the
            // same amount and fields even if the inputs have changed.
            bankDetails.value = Pair(coinAmount, mapOf(
                "bankName" to bankName.value,
                "accountName" to accountName.value,
                "accountNumber" to accountNumber.value,
                "country" to country.value,
                "currency" to currency.value
            ))
        }
        // This cannot be null here because the block above fills it when it is empty.
        val details = bankDetails.value!!

        val result = runCatching {
            ApiClient.requestPayout(
                details.first,
                requestId.value,
                details.second
            )
        }
        result.onSuccess { payout ->
            bankDetails.value = null
            // A fresh id follows each success. After a failure the old id is kept, so a retry
            // reuses it with the same details.
            requestId.value = UUID.randomUUID().toString()
            // availableMinor is rederived and floored. For example, centsPerCoin 2.5 and earnings 7
            // give 17.
            payoutAccount.value = payoutAccount.value.copy(
                earningsBalance = payout.earningsBalance,
                availableMinor = floor(payoutAccount.value.centsPerCoin * payout.earningsBalance.toDouble()).toInt()
            )
            amountInput.value = ""
            successMessage.value = "Withdrawal of ${formatMoney(payout.payout.amountMinor, payout.payout.currency)} submitted for administrator review. No payment has been sent yet."
            // A failed list reload keeps the previous transactions and does not turn the
            // submission into a failure.
            val refreshed = runCatching { ApiClient.fetchPayouts() }
            transactionsState.value = refreshed.getOrElse { transactionsState.value }
        }.onFailure { error ->
            errorMessage.value = error.message ?: "Withdrawal failed."
        }
        // This runs on both outcomes, since runCatching catches any exception the request throws.
        isLoading.value = false
    }
}
