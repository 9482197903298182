/*
 * Callback for MainActivity's result launcher that takes the Boolean result and does nothing with
 * it; kind is only stored.
 */
package results

import androidx.activity.result.ActivityResultCallback

/** The callback of MainActivity's result launcher ([kind] names it); the answer needs no follow-up. */
class ResultCallback(val kind: Int) : ActivityResultCallback<Boolean> {
    /**
     * The result is dropped: granted and denied lead to the same thing, which is nothing.
     */
    override fun onActivityResult(result: Boolean) {}
}
