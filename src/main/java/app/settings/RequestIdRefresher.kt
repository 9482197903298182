package app.settings

import androidx.compose.runtime.MutableState
import app.core.model.PayoutAccount
import java.util.UUID

class RequestIdRefresher(
    private val accountState: MutableState<PayoutAccount?>,
    private val walletState: MutableState<AccountDetails?>,
    private val currencyInput: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val requestIdState: MutableState<String>,
) {
    suspend fun refresh() {
        loadPayoutAccount(accountState, walletState, currencyInput, loading)
        errorState.value = null
        // The error is cleared and a new id is issued only after loadPayoutAccount returns. If it throws,
        // both keep their old values.
        requestIdState.value = UUID.randomUUID().toString()
    }
}
