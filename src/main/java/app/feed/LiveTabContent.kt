/*
 * Acts as a two-argument composable slot, where kind selects one of nine branches. These are
 * values from x3.E_2, w0.c_2, f5.b_2 and a4.a_2; the AutoAwesome vector, built once and kept in
 * G3.f_2.m; plain text labels; a padded "LIVE" badge; and a row of dot, spacer and "Watch Live"
 * text that the composer lays out by hand. The changedArg check runs before any branch, so an
 * unchanged call can return early. Every path returns Unit. The companion holds shared instances
 * for kinds 0 to 7.
 */
package app.feed

import P.J1_2
import P.U3_2

import s.s0_2

import app.core.model.Colors

/**
 * Slot content of the live tab (icons and labels), selected by [kind].
 */
class LiveTabContent(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = f0.n_2.l
        val composer = composerArg as T.p_2
        // Nothing changed: skip to the end of the group.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
            composer.P()
            return Unit
        }
        // Any kind outside 0 to 7, including negatives, falls to the Notifications branch.
        when (kind) {
            0 -> J1_2.b(x3.E_2.t(), null, null, Colors.Accent, composer, 48, 4)
            1 -> {
                // The AutoAwesome icon is built on first use and cached.
                var icon = G3.f_2.m
                // G3.f_2.m is shared by every instance, so the vector is built by the first kind-1
                // call only and reused after that.
                if (icon == null) {
                    val builder = s0.e_2("Filled.AutoAwesome", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val pathFillType = s0.H_2.a
                    val fill = m0.V_2(m0.w_2.b)
                    val path = s0_2()
                    // The path has three runs of calls, each started by path.h and ended by
                    // path.a(). The path reaches the builder only after all three runs.
                    path.h(19.0f, 9.0f)
                    path.g(1.25f, -2.75f)
                    path.f(23.0f, 5.0f)
                    path.g(-2.75f, -1.25f)
                    path.f(19.0f, 1.0f)
                    path.g(-1.25f, 2.75f)
                    path.f(15.0f, 5.0f)
                    path.g(2.75f, 1.25f)
                    path.f(19.0f, 9.0f)
                    path.a()
                    path.h(11.5f, 9.5f)
                    path.f(9.0f, 4.0f)
                    path.f(6.5f, 9.5f)
                    path.f(1.0f, 12.0f)
                    path.g(5.5f, 2.5f)
                    path.f(9.0f, 20.0f)
                    path.g(2.5f, -5.5f)
                    path.f(17.0f, 12.0f)
                    path.g(-5.5f, -2.5f)
                    path.a()
                    path.h(19.0f, 15.0f)
                    path.g(-1.25f, 2.75f)
                    path.f(15.0f, 19.0f)
                    path.g(2.75f, 1.25f)
                    path.f(19.0f, 23.0f)
                    path.g(1.25f, -2.75f)
                    path.f(23.0f, 19.0f)
                    path.g(-2.75f, -1.25f)
                    path.f(19.0f, 15.0f)
                    path.a()
                    // The path must be added before builder.b() produces the image, or the cached
                    // vector would lack it.
                    s0.e_2.a(builder, path.l, fill)
                    icon = builder.b()
                    G3.f_2.m = icon
                }
                J1_2.b(
                    icon, "Live experiences",
                    androidx.compose.foundation.layout.d_2.o(modifier, 20f), m0.w_2.d,
                    composer, 3504, 0,
                )
            }
            2 -> U3_2.b(
                "Live Events", null,
                m0.w_2.d, 0L,
                null, null, 0L,
                null, 0L, 0, false, 0,
                0, null, composer,
                390, 0, 131066,
            )
            3 -> {
                // Row: a small dot, a spacer and the "Watch Live" label.
                val rowModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 14f, 8f
                )
                // The measure policy, locals and modifier are all computed before composer.Z(), so
                // none of them is read while the node is open.
                val measurePolicy = y.P_2.a(y.j_2.d, f0.b_2.v, composer, 54)
                // This hash is read before the node starts. It is compared with composer.K() below
                // and written again when composer.O is true or the two differ.
                val compositeKeyHash = composer.P
                val locals = composer.m()
                val materializedModifier = f0.a_2.c(composer, rowModifier)
                val nodeFactory = E0.i_2.b
                composer.Z()
                // composer.O picks between creating the node with nodeFactory and the other
                // branch, composer.i0(). The setters that follow run in both cases.
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.i0()
                }
                T.d_2.U(E0.i_2.e, composer, measurePolicy)
                T.d_2.U(E0.i_2.d, composer, locals)
                val setCompositeKeyHash = E0.i_2.f
                if (composer.O || composer.K() != compositeKeyHash) {
                    g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                T.d_2.U(E0.i_2.c, composer, materializedModifier)
                y.o_2.a(
                    androidx.compose.foundation.a_2.b(
                        G3.f_2.G(androidx.compose.foundation.layout.d_2.o(modifier, 7f), F.e_2.a),
                        m0.w_2.e, m0.N.a,
                    ),
                    composer, 0,
                )
                // The 6f gap separates the dot, sized 7f, from the label.
                y.c_2.b(composer, androidx.compose.foundation.layout.d_2.s(modifier, 6f))
                U3_2.b(
                    "Watch Live", null,
                    m0.w_2.d,
                    G3.f_2.Q(13), S0.k_2.q,
                    null, 0L, null, 0L,
                    0, false, 0, 0, null,
                    composer, 200070, 0, 131026,
                )
                // This closes the sequence opened by composer.Z() above, so the dot, spacer and
                // label calls must stay between the two.
                composer.p(true)
            }
            // Unlike the other labels, this one gets its own 6f by 2f padding modifier and a 10
            // text size.
            4 -> U3_2.b(
                "LIVE", androidx.compose.foundation.layout.a_2.j(modifier, 6f, 2f),
                m0.w_2.d, G3.f_2.Q(10), S0.k_2.p,
                null, 0L, null, 0L,
                0, false, 0, 0, null,
                composer, 200118, 0, 131024,
            )
            5 -> J1_2.b(w0.c_2.t(), null, null, Colors.Accent, composer, 48, 4)
            6 -> U3_2.b(
                "Audio Rooms", null,
                m0.w_2.d, 0L,
                null, null, 0L,
                null, 0L, 0, false, 0,
                0, null, composer,
                390, 0, 131066,
            )
            7 -> J1_2.b(
                f5.b_2.A(), "Search", androidx.compose.foundation.layout.d_2.o(modifier, 20f), m0.w_2.d,
                composer, 3504, 0,
            )
            else -> J1_2.b(
                a4.a_2.M(), "Notifications", androidx.compose.foundation.layout.d_2.o(modifier, 20f), m0.w_2.d,
                composer, 3504, 0,
            )
        }
        return Unit
    }

    /**
     * Each of kinds 0 to 7 has one shared instance here. The Notifications branch has none and is
     * reached only by constructing the class with some other kind.
     */
    companion object {
        @JvmField val liveIcon = LiveTabContent(0)
        @JvmField val liveExperiences = LiveTabContent(1)
        @JvmField val liveEvents = LiveTabContent(2)
        @JvmField val watchLive = LiveTabContent(3)
        @JvmField val liveBadge = LiveTabContent(4)
        @JvmField val audioRoomsIcon = LiveTabContent(5)
        @JvmField val audioRooms = LiveTabContent(6)
        @JvmField val search = LiveTabContent(7)
    }
}
