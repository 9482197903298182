package app.settings

import app.core.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Starts one lookup per entry concurrently, then gathers the results in their original order
internal suspend fun CoroutineScope.fetchUsersAsync(usernames: List<String>): List<User> =
    usernames
        .map { async { fetchUserOrPlaceholder(it) } }
        .awaitAll()
