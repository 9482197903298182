package app.settings

import androidx.compose.runtime.MutableState
import app.core.model.PayoutAccount
import java.util.UUID

class RequestIdRefresher(
    private val walletState: MutableState<PayoutAccount?>,
    private val accountState: MutableState<AccountDetails?>,
    private val userIdInput: MutableState<String>,
    private val refreshFlag: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val requestIdState: MutableState<String>,
) {
    suspend fun refresh() {
        loadPayoutAccount(walletState, accountState, userIdInput, refreshFlag)
        errorState.value = null
        // The error is cleared and a new id is issued only after loadPayoutAccount returns. If it throws,
        // both keep their old values.
        requestIdState.value = UUID.randomUUID().toString()
    }
}
