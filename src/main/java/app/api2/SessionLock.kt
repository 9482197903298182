/*
 * Serialises session refreshes: withLock runs each block under this object's monitor and returns
 * its result.
 */
package app.api2

/**
 * Lets one request at a time refresh the session; requests that got a 401 meanwhile wait here.
 */
internal class SessionLock {
    fun <T> withLock(block: () -> T): T = synchronized(this) { block() }
}
