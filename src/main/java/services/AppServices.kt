/*
 * Lazily creates the auth repository, caches it for the current Application instance and installs
 * it as the API client's token source.
 */
package services

import app.api2.ApiClient
import app.auth.AppleAuthRepository
import com.belrotor.app.TrybeApplication

/**
 * The app's shared services. The token store is made once per application and handed to the API
 * client, which sends its access token with every request.
 */
object AppServices {
    /**
     * Null until the first call; afterwards it holds the repository built for the latest
     * Application instance seen.
     */
    private var repository: AppleAuthRepository? = null

    /**
     * The lock on the object makes concurrent first calls create only one repository.
     */
    fun appleAuthRepository(): AppleAuthRepository = synchronized(this) {
        val app = TrybeApplication.instance
        // Reused only if it was built for the same Application object, compared by identity. If
        // TrybeApplication.instance has changed, a new repository replaces the old one.
        repository?.takeIf { it.app === app } ?: AppleAuthRepository(app).also {
            repository = it
            // Set in the same step as the cache, so ApiClient always reads tokens from the
            // repository this method returns.
            ApiClient.tokens = it
        }
    }
}
