/*
 * Carries the resumed result and the state fields of a suspending n7.d_2.l call, and re-enters
 * that function each time the coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.image

import androidx.lifecycle.N
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.A_2

/**
 * Continuation holding the suspended state of the load call in [n7.d_2.l].
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class LoadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var lifecycle: N? = null

    @JvmField
    var ref: A_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * The raw Result is stored, and Int.MIN_VALUE is ORed into label, which sets its top bit and
     * keeps the lower bits. Then l is called again with null and this continuation, and its return
     * value passes straight back.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return n7.d_2.l(null, this)
    }
}
