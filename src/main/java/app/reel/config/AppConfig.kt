/*
 * Share-link base, read from ApiConfig on each access, minus trailing slashes.
 */
package app.reel.config

import app.config.ApiConfig

object AppConfig {
    /** Base of the share links, the backend's own address. */
    val BASE_URL: String get() = ApiConfig.baseUrl.trimEnd('/')
}
