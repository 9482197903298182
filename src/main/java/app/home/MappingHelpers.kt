/*
 * Helpers for the home feature: registering a push token while dropping any API failure, and
 * reading ISO timestamps into epoch millis.
 */
package app.home

import app.api.ApiClient
import java.time.Instant
import java.time.OffsetDateTime

/** Registers this device's push token with the server; a failure is dropped (it is sent again on the next token). */
suspend fun registerPushToken(token: String) {
    runCatching { ApiClient.registerDevice(token) }
}

/** Epoch millis of an ISO date and time ("…Z" or with an offset); null when missing or unreadable. */
fun parseIsoMillis(iso: String?): Long? = iso?.let {
    // If Instant.parse throws, the offset form is tried; an exception from that fallback also ends
    // as null through getOrNull.
    runCatching { Instant.parse(it).toEpochMilli() }.recoverCatching { _ -> OffsetDateTime.parse(iso).toInstant().toEpochMilli() }.getOrNull()
}
