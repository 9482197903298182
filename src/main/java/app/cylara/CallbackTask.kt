/*
 * Runs one action picked by `kind`. Kinds 0, 1, 4 and 5 cast `value` and store it into the
 * MutableState in `target`. Kind 3 stores the Reel's id rather than the Reel itself. Kind 2
 * updates a NotificationStore, and any other kind runs the connection loop.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import app.core.model.Event
import app.core.model.Notification
import app.core.model.Reel
import app.core.model.ReelComment
import app.notifications.NotificationStore
import app.stream.StreamCategory
import g7.b_2
import m7.n_2
import m7.r_2
import java.io.IOException

// Small callbacks: most store a value into a state; one marks a notification
// read, and one reads frames until the connection ends, then closes it.
internal class CallbackTask(
    private val value: Any?,
    private val kind: Int,
    private val target: Any?,
) : () -> Unit {

    /**
     * Puts the reader in `value` and the connection in `target` under kind 6, which no branch
     * names, so invoke takes the else branch.
     */
    constructor(connection: n_2, reader: r_2) : this(reader, 6, connection)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (target as MutableState<Any?>).value = value as Event
            1 -> (target as MutableState<Any?>).value = value as String
            2 -> {
                val store = value as NotificationStore
                val id = (target as Notification).id
                val notifications = store.notifications
                // Assigns a whole new list. Every entry with the matching id is copied with isRead
                // true, and the rest are kept as they are.
                notifications.value = notifications.value.map {
                    if (it.id == id) it.copy(isRead = true) else it
                }
            }
            3 -> (target as MutableState<Any?>).value = (value as Reel).id
            4 -> (target as MutableState<Any?>).value = value as ReelComment
            5 -> (target as MutableState<Any?>).value = value as StreamCategory
            else -> {
                val connection = target as n_2
                val reader = value as r_2
                try {
                    // A false result from the first call, made with true, becomes an IOException,
                    // so the catch below handles it like any other I/O failure. Later calls pass
                    // false until one returns false.
                    if (!reader.a(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.a(false, this)) {
                    }
                } catch (e: IOException) {
                    // Each of the three exits calls connection.a with its own arguments and then
                    // b_2.d(reader). Only non-I/O throwables are rethrown.
                    connection.a(2, 2, e)
                    b_2.d(reader)
                    return
                } catch (e: Throwable) {
                    connection.a(3, 3, null)
                    b_2.d(reader)
                    throw e
                }
                connection.a(1, 9, null)
                b_2.d(reader)
            }
        }
    }
}
