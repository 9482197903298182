package app.home

import java.time.Instant

/** Milliseconds of an ISO-8601 instant; null when it is missing or doesn't parse. */
fun parseIsoMillis(iso: String?): Long? = iso?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
