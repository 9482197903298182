/*
 * Holds the backend base address, read from the system property when this object is first used,
 * with a loopback address on port 8080 as the fallback.
 */
package app.config

/**
 * Address of the app's backend. The start command and tests set the system property
 * belrotor.apiBaseUrl (or this field) to the backend replacement on this machine.
 */
object ApiConfig {
    @JvmStatic
    var baseUrl: String = System.getProperty("belrotor.apiBaseUrl") ?: "http://127.0.0.1:8080"
}
