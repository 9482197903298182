/*
 * Binds two shared MutableState holders to a single-argument callback whose kind decides how the
 * argument is read. Kinds 1, 5 and 6 take a permission result map keyed by Android permission
 * names. Kinds 0 and 4 store the argument in the first state and reset the second. Kinds 2 and 3
 * cast the argument to z.d_2 and pass the list held in the first state to its P method, together
 * with key, content type and item content callables. What each state holds therefore differs by
 * kind.
 */
package app.auth2

import androidx.compose.runtime.MutableState
import components.ListItemContent
import items.ContentTypeLambda
import keys.KeyLambda
import lazylist.IndexedKeyLambda
import rows.RowKeyLambda

/**
 * Single-argument callbacks sharing two states; [kind] selects which body runs.
 */
class PermissionResultHandler(onPermissionsGranted: MutableState<Any?>, showPermissionError: MutableState<Any?>, kind: Int) : C6.c_2 {
    @JvmField val kind: Int = kind
    @JvmField val onPermissionsGranted: MutableState<Any?> = onPermissionsGranted
    @JvmField val showPermissionError: MutableState<Any?> = showPermissionError

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val selected = o as Long
                this.onPermissionsGranted.value = selected
                val hidden = false
                showPermissionError.value = hidden
            }
            1 -> {
                val result = o as Map<*, *>
                val camera = result["android.permission.CAMERA"]
                val granted = true
                // Comparing with true means a missing key and a false value both count as denied.
                val cameraGranted = camera == granted
                val onPermissionsGranted = this.onPermissionsGranted
                // Both camera and microphone must be granted, and the stored callback runs only
                // then and only if one is set.
                if (cameraGranted && result["android.permission.RECORD_AUDIO"] == granted) {
                    val value = onPermissionsGranted.value as C6.a_2?
                    if (value != null) {
                        value.invoke()
                    }
                } else {
                    showPermissionError.value = "Camera and microphone access are required to go live."
                }
                // Cleared on every path, so a stored callback runs at most once per result.
                onPermissionsGranted.value = null
            }
            2 -> {
                val scope = o as z.d_2
                val list = this.onPermissionsGranted.value as List<*>
                val keySelector = KeyLambda(20)
                val size = list.size
                val key = IndexedKeyLambda(keySelector, 17, list)
                val contentType = ContentTypeLambda(6, list)
                val content = ListItemContent(list, showPermissionError, 0)
                // The item count is the list size read at this call, and the same list is handed
                // to the key, content type and content callables.
                scope.P(size, key, contentType, b0.a_2(-632812321, content, true))
            }
            3 -> {
                val scope = o as z.d_2
                val list = this.onPermissionsGranted.value as List<*>
                val keySelector = RowKeyLambda(3)
                val size = list.size
                val key = IndexedKeyLambda(keySelector, 22, list)
                val contentType = ContentTypeLambda(13, list)
                // Matches kind 2 apart from the key selector and the numbers given to the item
                // callables.
                val content = ListItemContent(list, showPermissionError, 2)
                scope.P(size, key, contentType, b0.a_2(-632812321, content, true))
            }
            4 -> {
                val checked = o as Boolean
                this.onPermissionsGranted.value = checked
                showPermissionError.value = null
            }
            5 -> {
                val result = o as Map<*, *>
                val granted: Boolean = result["android.permission.CAMERA"] == true
                val onPermissionsGranted = this.onPermissionsGranted
                onPermissionsGranted.value = granted
                // Reads back the value just stored, so the second state is the opposite of the
                // camera result: granted gives false, and a missing key gives true.
                val denied: Boolean = !(onPermissionsGranted.value as Boolean)
                showPermissionError.value = denied
            }
            else -> {
                val result = o as Map<*, *>
                val camera = result["android.permission.CAMERA"]
                val granted = true
                val cameraGranted = camera == granted
                val onPermissionsGranted = this.onPermissionsGranted
                if (cameraGranted && result["android.permission.RECORD_AUDIO"] == granted) {
                    val value = onPermissionsGranted.value as C6.a_2?
                    if (value != null) {
                        value.invoke()
                    }
                } else {
                    // Unlike kind 1, a denial here stores true rather than a message.
                    showPermissionError.value = granted
                }
                onPermissionsGranted.value = null
            }
        }
        return Unit
    }
}
