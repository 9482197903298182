package app.cylara

import androidx.compose.runtime.MutableState as X_2
import androidx.compose.runtime.MutableIntState as b0_2
import app.api.ApiClient

// Formats the chosen start, then creates the event. A blank description is
// sent as null; success calls onBack, an exception shows its message.
// Either way the in-flight flag clears.
internal suspend fun createEventJob(
    onBack: () -> Unit,
    startAtMs: X_2<Long?>,
    clockZone: b0_2,
    clockLocale: b0_2,
    title: X_2<String>,
    capacityText: X_2<String>,
    durationText: X_2<String>,
    descriptionText: X_2<String>,
    error: X_2<String>,
    submitting: X_2<Boolean>,
) {
    try {
        // A missing start makes `!!` throw before the request; the catch turns that into error
        // text, and submitting still clears.
        val startAtIso = formatIsoTime(startAtMs.value!!, clockZone.intValue, clockLocale.intValue)
        ApiClient.createEvent(
            title = title.value.trim(),
            priceNaira = capacityText.value.toIntOrNull() ?: 0,
            priceCoins = durationText.value.toIntOrNull() ?: 0,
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
