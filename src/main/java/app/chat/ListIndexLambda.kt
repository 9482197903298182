package app.chat

class ListIndexLambda(
    val kind: Int,
    val list: List<*>
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            16 -> {
                // Every element must be a Function1; each receives the same value, in list order.
                for (i in list.indices) {
                    (list[i] as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            else -> {
                // Non-integers are truncated, so 2.7 gives index 2. An out-of-range index throws.
                val index = (value as Number).toInt()
                // Only the index lookup is done; the result is always null.
                list[index]
                null
            }
        }
    }
}
