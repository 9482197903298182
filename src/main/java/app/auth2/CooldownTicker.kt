/*
 * Runs as a resumable body: invoke builds a fresh instance through create and drives it with
 * invokeSuspend, which branches on label to tell the first entry from the resumption after the
 * wait.
 */
package app.auth2

/**
 * Suspend body that waits one second and then lowers [countdown] by one while it is positive.
 */
class CooldownTicker(countdown: T.b0_2, completion: t6.c_2) : v6.i_2(2, completion), C6.e_2 {
    /**
     * 0 on first entry, 1 once the delay has been requested; any other value throws.
     */
    @JvmField var label: Int = 0
    @JvmField val countdown: T.b0_2 = countdown

    override fun create(o: Any?, completion: t6.c_2): t6.c_2 {
        return CooldownTicker(countdown, completion)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as N6.E_2, o1 as t6.c_2) as CooldownTicker).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = u6.a_2.COROUTINE_SUSPENDED
        val label = this.label
        val countdown = this.countdown
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resumed after the delay
            p6.q_2.i(o)
            countdown.i(countdown.h() - 1)
        } else {
            p6.q_2.i(o)
            if (countdown.h() > 0) {
                // Set before the delay so the resumption takes the decrement branch. A value of 0
                // or less skips the wait and stays unchanged, while 3 becomes 2, at most once per
                // invocation.
                this.label = 1
                if (N6.G_2.h(1000L, this) === suspended) {
                    return suspended
                }
                countdown.i(countdown.h() - 1)
            }
        }
        return Unit
    }
}
