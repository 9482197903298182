/*
 * Acts as a one-argument callback chosen by kind. Kind 0 passes the Number in source, as a Float,
 * to e on the incoming m0.P_2. Any other kind hands the List in source, with key, content-type and
 * item-content lambdas, to the incoming z.d_2 scope. It always returns Unit.
 */
package app.feed

import T.P0_2

import app.chat.ListIndexLambda
import app.list.ListKeyLambda
import app.profile.ListItemContent
import app.profile.ProfileLambda

class FeedListContent(
    private val source: P0_2<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // graphicsLayer block
            0 -> (value as m0.P_2).e((source.value as Number).toFloat())
            // LazyColumn content
            else -> {
                val scope = value as z.d_2
                // source.value is read only once here, so count and all three lambdas see the same
                // list. A value of the wrong type for the chosen kind throws ClassCastException.
                val items = source.value as List<*>
                val keySelector = ProfileLambda(11)
                val count = items.size
                val key = ListKeyLambda(keySelector, 28, items)
                val contentType = ListIndexLambda(19, items)
                val itemContent = ListItemContent(1, items)
                scope.P(
                    count,
                    key,
                    contentType,
                    b0.a_2(
                        -632812321,
                        itemContent,
                        true
                    )
                )
            }
        }
        return Unit
    }
}
