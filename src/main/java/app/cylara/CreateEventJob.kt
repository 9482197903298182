package app.cylara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.api.ApiClient

// Formats the chosen start, then creates the event. A blank description is
// sent as null; success calls onBack, an exception shows its message.
// Either way the in-flight flag clears.
internal suspend fun createEventJob(
    onBack: () -> Unit,
    date: MutableState<Long?>,
    hour: MutableIntState,
    minute: MutableIntState,
    title: MutableState<String>,
    priceNaira: MutableState<String>,
    priceCoins: MutableState<String>,
    descriptionText: MutableState<String>,
    error: MutableState<String>,
    submitting: MutableState<Boolean>,
) {
    try {
        // A missing start makes `!!` throw before the request; the catch turns that into error
        // text, and submitting still clears.
        val startAtIso = formatIsoTime(date.value!!, hour.intValue, minute.intValue)
        ApiClient.createEvent(
            title = title.value.trim(),
            priceNaira = priceNaira.value.toIntOrNull() ?: 0,
            priceCoins = priceCoins.value.toIntOrNull() ?: 0,
            startsAt = startAtIso,
            description = descriptionText.value.trim().ifBlank { null },
        )
        // Runs only after createEvent returns without throwing.
        onBack()
    } catch (e: Exception) {
        error.value = e.message ?: "Couldn't create the event."
    } finally {
        submitting.value = false
    }
}
