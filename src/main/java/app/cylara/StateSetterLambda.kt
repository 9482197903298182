/*
 * Routes an integer kind to one behaviour: storing a digit-filtered, truncated or upper-cased
 * string, emitting one chip per category into a LazyListScope, or storing the value unchanged for
 * unknown kinds.
 */
package app.cylara

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.stream.StreamCategory

/** Setters bound to a state holder; [kind] picks how the incoming value is turned into the stored one. */
@Suppress("UNCHECKED_CAST")
class StateSetterLambda(state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    /**
     * The caller must pair each kind with a matching state and value type; a mismatched value
     * fails its String or LazyListScope cast.
     */
    private val state = state as MutableState<Any?>

    override fun invoke(value: Any?) {
        when (kind) {
            // Keeps only digits, e.g. "12a-3" becomes "123"; kind 11 behaves the same.
            0 -> state.value = (value as String).filter { it.isDigit() }
            1 -> {
                val categories = listOf(
                    "All", "Just Chatting", "Gaming", "IRL", "Music", "Art",
                    "Sports", "Education", "Cooking", "Fitness", "Technology",
                )
                (value as LazyListScope).items(categories) { category ->
                    CategoryChip(category, state as MutableState<String>)
                }
            }
            // Kinds 8 and 12–15 cap length, e.g. a 200-character string under kind 12 keeps its
            // first 120.
            8 -> state.value = (value as String).take(1000)
            11 -> state.value = (value as String).filter { it.isDigit() }
            12 -> state.value = (value as String).take(120)
            13 -> state.value = (value as String).take(160)
            14 -> state.value = (value as String).take(64)
            15 -> state.value = (value as String).take(80)
            // Short upper-case code of at most three letters.
            16 -> state.value = (value as String).uppercase().take(3)
            // Chips come from the StreamCategory entries instead of a fixed label list.
            22 -> (value as LazyListScope).items(StreamCategory.entries) { category ->
                StreamCategoryChip(category, state)
            }
            else -> state.value = value
        }
    }
}
