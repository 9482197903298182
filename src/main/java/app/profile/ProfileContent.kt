/*
 * Renders one of two composable bodies, chosen by kind; each is called with a scope, a composer
 * and a changed-bits Int. Kind 0 shows the empty-reels column: a cached icon, a heading, a message
 * that depends on flag and, only when flag is set, an upload button built from the launcher in
 * payload. Any other kind shows a row with an icon and tint picked by flag, a title and subtitle
 * about a co-host request, and a close button that calls payload. Both bodies emit a column node
 * the same way and end it with composer.p(true).
 */
package app.profile

import P.J1_2
import P.S1_2
import P.U3_2

import T.h0_2

import app.stream.StreamColors
import app.stream.StreamLambdas
import app.theme.AppColors
import app.ui.LauncherAction

import m0.V_2

import s.s0_2

import y.S_2

/**
 * payload is read as i.i_2 for kind 0 and as a () -> Unit for every other kind. The creator must
 * match payload to kind, or the cast throws ClassCastException.
 */
class ProfileContent(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val flag: Boolean
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        val flag = this.flag
        when (kind) {
            0 -> {
                p1 as A.t_2
                val composer = p2 as T.p_2
                val changed = (p3 as Number).toInt()
                // When changed masked with 0x11 equals 16 and composer.B() is true, only
                // composer.P() runs and the body is not emitted. For example, changed 16 can take
                // that path, but changed 17 never does.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val modifier = f0.n_2.l
                    val columnModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 32f
                    )
                    val alignment = f0.b_2.y
                    val launcher = payload as i.i_2
                    val measurePolicy = y.s_2.a(y.j_2.c, alignment, composer, 48)
                    // Column layout node
                    val keyHash = composer.P
                    val localMap: h0_2 = composer.m()
                    val materialized = f0.a_2.c(composer, columnModifier)
                    val constructor = E0.i_2.b
                    // When composer.O is true the node is created with constructor; otherwise i0()
                    // is called. Then measurePolicy, localMap and the materialized modifier are
                    // written through T.d_2.U. keyHash is written only when O is true or
                    // composer.K() differs from it.
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    T.d_2.U(E0.i_2.e, composer, measurePolicy)
                    T.d_2.U(E0.i_2.d, composer, localMap)
                    val setKeyHash = E0.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        g4.c_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.U(E0.i_2.c, composer, materialized)
                    // Cached "Filled.VideoLibrary" icon
                    var icon: s0.f_2? = a4.a_2.h
                    // The icon vector is built once and stored in a4.a_2.h. Later calls find the
                    // field non-null and skip rebuilding the path.
                    if (icon == null) {
                        val builder = s0.e_2("Filled.VideoLibrary", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = V_2(m0.w_2.b)
                        val path = s0_2()
                        path.h(4.0f, 6.0f)
                        path.f(2.0f, 6.0f)
                        path.l(14.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(14.0f)
                        path.l(-2.0f)
                        path.f(4.0f, 20.0f)
                        path.f(4.0f, 6.0f)
                        path.a()
                        path.h(20.0f, 2.0f)
                        path.f(8.0f, 2.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.l(12.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(12.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(22.0f, 4.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(12.0f, 14.5f)
                        path.l(-9.0f)
                        path.g(6.0f, 4.5f)
                        path.g(-6.0f, 4.5f)
                        path.a()
                        s0.e_2.a(builder, path.l, fill)
                        icon = builder.b()
                        a4.a_2.h = icon
                    }
                    val iconModifier = androidx.compose.foundation.layout.d_2.o(modifier, 34f)
                    val mutedColor = ProfileUi.mutedTextColor
                    J1_2.b(icon, null, iconModifier, mutedColor, composer, 3504, 0)
                    U3_2.b(
                        "No reels yet",
                        androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, 12f, 0.0f, 0.0f, 13),
                        0L, 0L, S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196662, 0, 131036
                    )
                    // flag picks the message: true gives the upload prompt, and false gives the
                    // text for another user's profile.
                    U3_2.b(
                        if (flag) "Upload your first reel to start your profile."
                        else "This user has not posted any reels yet.",
                        null, mutedColor, G3.f_2.Q(13), null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058
                    )
                    // V(837141100) is matched by the p(false) after the if, and the inner
                    // V(5004770) by the p(false) inside it. Both flag values therefore leave the
                    // same calls outstanding before p(true).
                    composer.V(837141100)
                    if (flag) {
                        composer.V(5004770)
                        val launcherChanged = composer.h(launcher)
                        var onUpload = composer.K()
                        // The value from composer.K() is reused as the click action. A new
                        // LauncherAction(launcher, 3) is built and stored with f0 only when
                        // composer.h(launcher) is true or that value equals T.l_2.a.
                        if (launcherChanged || onUpload == T.l_2.a) {
                            onUpload = LauncherAction(launcher, 3)
                            composer.f0(onUpload)
                        }
                        val onClick = onUpload as () -> Unit
                        composer.p(false)
                        S1_2.g(onClick, null, false, null, null, null, ProfileLambdas.uploadButtonContent, composer, 805306368, 510)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val rowScope = p1 as S_2
                val composer = p2 as T.p_2
                val changed = (p3 as Number).toInt()
                // changed is completed first: if its bits 6 are clear, 4 or 2 is ORed in,
                // depending on composer.f(rowScope). Skipping then needs the masked result with
                // 0x13 to equal 18 and composer.B() to be true. For example, changed 18 stays 18
                // and can skip, while changed 0 becomes 2 or 4 and always emits.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed) and 0x13) == 18 &&
                    composer.B()
                ) {
                    composer.P()
                } else {
                    // flag selects the icon and tint together: a4.a_2.J() with
                    // StreamColors.accepted, or E6.a_2.t() with AppColors.declined. This matches
                    // the accepted or declined title and subtitle below.
                    val icon: s0.f_2 = if (flag) a4.a_2.J() else E6.a_2.t()
                    val tint: Long = if (flag) StreamColors.accepted else AppColors.declined
                    val modifier = f0.n_2.l
                    J1_2.b(icon, null, androidx.compose.foundation.layout.d_2.o(modifier, 22f), tint, composer, 432, 0)
                    y.c_2.b(composer, androidx.compose.foundation.layout.d_2.s(modifier, 8f))
                    val columnModifier = S_2.b(rowScope, 1.0f)
                    val measurePolicy = y.s_2.a(y.j_2.c, f0.b_2.x, composer, 0)
                    // Column layout node
                    val keyHash = composer.P
                    val localMap: h0_2 = composer.m()
                    val materialized = f0.a_2.c(composer, columnModifier)
                    val constructor = E0.i_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    T.d_2.U(E0.i_2.e, composer, measurePolicy)
                    T.d_2.U(E0.i_2.d, composer, localMap)
                    val setKeyHash = E0.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        g4.c_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.U(E0.i_2.c, composer, materialized)
                    val title = if (flag) "You're now a co-host!" else "Request declined"
                    val textColor = m0.w_2.d
                    U3_2.b(
                        title, null, textColor, G3.f_2.Q(13), S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        200064, 0, 131026
                    )
                    val subtitle = if (flag) "Your video is now live on the stream." else "The host didn't accept your request."
                    U3_2.b(
                        subtitle, null, m0.w_2.b(0.7f, textColor), G3.f_2.Q(11), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3456, 0, 131058
                    )
                    composer.p(true)
                    // This is emitted after the column's p(true), and its click action is payload
                    // itself, with no wrapper.
                    S1_2.d(
                        payload as () -> Unit, androidx.compose.foundation.layout.d_2.o(modifier, 28f), false, null,
                        StreamLambdas.closeIcon, composer, 196656, 28
                    )
                }
                return Unit
            }
        }
    }
}
