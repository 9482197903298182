/*
 * Casts its arguments and ignores changed beyond the cast. It passes n7.d_2.y(), the text "Liked",
 * a modifier built with 90f and the composer to J1_2.b, then returns Unit.
 */
package app.feed

import P.J1_2

/**
 * `AnimatedVisibility` content showing the "Liked" icon.
 */
object LikedIndicator : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        scope as r.r_2
        val composer = composerArg as T.p_2
        (changed as Number).toInt()
        J1_2.b(
            n7.d_2.y(),
            "Liked",
            androidx.compose.foundation.layout.d_2.o(f0.n_2.l, 90f),
            m0.w_2.e,
            composer,
            3504,
            0,
        )
        return Unit
    }
}
