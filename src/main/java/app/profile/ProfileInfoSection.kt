/*
 * Renders the profile details card as a column: the bio or a fallback, an optional country line, a
 * joined line and a counts line. Each invocation reads the User from profile.value and the sizes
 * of the lists in reels.value and lives.value, so the text reflects whatever those states hold at
 * that moment. isOwnProfile changes only the wording of the bio fallback.
 */
package app.profile

import P.U3_2

import T.P0_2
import T.X_2
import T.h0_2

import app.core.model.User

class ProfileInfoSection(
    @JvmField val isOwnProfile: Boolean,
    @JvmField val likeCount: Int,
    @JvmField val profile: X_2<*>,
    @JvmField val reels: X_2<*>,
    @JvmField val lives: X_2<*>
) : (Any?, Any?, Any?) -> Any? {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as A.t_2
        val composer = p2 as T.p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            val padding = 16f
            // The same 16f value is applied with a_2.i on both sides of ProfileUi.cardBackground.
            // d_2.e with 1.0f sits between the inner one and the background.
            val columnModifier = androidx.compose.foundation.layout.a_2.i(
                ProfileUi.cardBackground(
                    androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.a_2.i(f0.n_2.l, padding), 1.0f
                    )
                ), padding
            )
            val measurePolicy = y.s_2.a(y.j_2.g(10f), f0.b_2.x, composer, 6)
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
            val profileState: P0_2<*> = profile
            val user = profileState.value as User?
            var bio: String? = user?.bio
            if (bio != null && K6.m_2.J0(bio)) {
                bio = null
            }
            if (bio == null) {
                bio = if (isOwnProfile) {
                    "Add a bio to tell people about yourself."
                } else {
                    "No bio yet."
                }
            }
            val mutedColor = ProfileUi.mutedTextColor
            U3_2.b(bio, null, mutedColor, G3.f_2.Q(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
            val countryUser = profileState.value as User?
            var country: String? = countryUser?.country
            if (country != null && K6.m_2.J0(country)) {
                country = null
            }
            // This group runs whether or not a country is present, so the V/p(false) pair stays
            // balanced. The line itself appears only for a non-null country that J0 does not
            // reject.
            composer.V(785318727)
            if (country != null) {
                U3_2.b(
                    "\u2316 " + country, null, mutedColor, G3.f_2.Q(12), null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 3456, 0, 131058
                )
            }
            composer.p(false)
            val joinedUser = profileState.value as User?
            var joined: String? = null
            // When the user or createdAt is null, joined stays null and the line reads "Joined "
            // with nothing after it. Otherwise K6.m_2.Z0 is given 7 and createdAt.
            if (joinedUser != null) {
                val createdAt = joinedUser.createdAt
                if (createdAt != null) {
                    joined = K6.m_2.Z0(7, createdAt)
                }
            }
            U3_2.b(
                "Joined " + (joined ?: ""), null, mutedColor, G3.f_2.Q(12), null, null, 0L, null, 0L, 0, false, 0,
                0, null, composer, 3456, 0, 131058
            )
            // reels.value and lives.value must hold Lists, or the casts throw. With 3 reels and 1
            // live, the text is "3 reels · ", then formatCount(likeCount), then " likes · 1
            // lives".
            U3_2.b(
                "${(reels.value as List<*>).size} reels \u00b7 ${ProfileUi.formatCount(likeCount)} likes \u00b7 " +
                    "${(lives.value as List<*>).size} lives", null, mutedColor, G3.f_2.Q(12), null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 3456, 0, 131058
            )
            composer.p(true)
        }
        return Unit
    }
}
