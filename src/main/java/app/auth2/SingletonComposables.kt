/*
 * Provides eight fixed composable bodies as shared instances in the companion object; each takes
 * the composer and an Int flags value. Every branch applies the same skip test and, when not
 * skipping, draws one text or one icon. Kinds 1, 3 and 4 show fixed strings through U3_2.b. Kinds
 * 2, 5, 6 and 7 show an icon tinted with AppColors.iconColor. Kind 0 wraps a highlight-tinted icon
 * in its own layout node. Kinds 0 and 5 build their vector icon on first use and keep it in a
 * shared field for later calls.
 */
package app.auth2

import P.J1_2
import P.U3_2
import theme.AppColors

/**
 * Stateless composable bodies of the password reset screens; [kind] selects which one runs.
 */
class SingletonComposables(kind: Int) : C6.e_2 {
    /**
     * Fixed at construction; the companion creates one instance for each kind from 0 to 7.
     */
    @JvmField val kind: Int = kind

    /**
     * Always returns Unit; the second argument must be a Number, and its two low bits drive the
     * skip test.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        when (kind) {
            0 -> {
                val composer = o as T.p_2
                // Skip when nothing changed and the composer allows skipping
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val measurePolicy = y.o_2.e(f0.b_2.p, false)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val modifier = f0.n_2.l
                    val materialized = f0.a_2.c(composer, modifier)
                    val constructor = E0.i_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    T.d_2.U(E0.i_2.e, composer, measurePolicy)
                    T.d_2.U(E0.i_2.d, composer, localMap)
                    val setCompositeKeyHash = E0.i_2.f
                    // The key hash is written again only when composer.O is set or composer.K()
                    // differs from it.
                    if (composer.O || composer.K() != compositeKeyHash) {
                        g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    T.d_2.U(E0.i_2.c, composer, materialized)
                    // Build the icon once and cache it
                    var icon = n7.l_2.f
                    // The cache field n7.l_2.f is shared by all calls, so once it is set the path
                    // below never runs again.
                    if (icon == null) {
                        // The icon is built from two groups of path calls, each ending with
                        // path.a(); the coordinates must stay exactly as given or the shape
                        // changes.
                        val builder = s0.e_2("Filled.MarkEmailUnread", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = m0.V_2(m0.w_2.b)
                        val path = s.s0_2()
                        path.h(22.0f, 8.98f)
                        path.k(18.0f)
                        path.c(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
                        path.d(4.0f)
                        path.c(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.k(6.0f)
                        path.c(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                        path.e(10.1f)
                        path.b(14.04f, 4.32f, 14.0f, 4.66f, 14.0f, 5.0f)
                        path.c(0.0f, 1.48f, 0.65f, 2.79f, 1.67f, 3.71f)
                        path.f(12.0f, 11.0f)
                        path.f(4.0f, 6.0f)
                        path.l(2.0f)
                        path.g(8.0f, 5.0f)
                        path.g(5.3f, -3.32f)
                        path.b(17.84f, 9.88f, 18.4f, 10.0f, 19.0f, 10.0f)
                        path.b(20.13f, 10.0f, 21.16f, 9.61f, 22.0f, 8.98f)
                        path.a()
                        path.h(16.0f, 5.0f)
                        path.c(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.j(3.0f, -1.34f, 3.0f, -3.0f)
                        path.j(-1.34f, -3.0f, -3.0f, -3.0f)
                        path.i(16.0f, 3.34f, 16.0f, 5.0f)
                        path.a()
                        // s0.e_2.a receives the builder, the path's l list and the fill, and
                        // builder.b() then yields the value that is cached.
                        s0.e_2.a(builder, path.l, fill)
                        icon = builder.b()
                        n7.l_2.f = icon
                    }
                    // Only kind 0 uses highlightColor and passes a modifier, built from f0.n_2.l
                    // and 32f; the other icon kinds pass null instead.
                    val tint = AppColors.highlightColor
                    J1_2.b(icon, null, androidx.compose.foundation.layout.d_2.o(modifier, 32f), tint, composer, 432, 0)
                    // Pairs with composer.Z() above: both run only on the non-skipped path, with
                    // the icon drawn between them.
                    composer.p(true)
                }
                return unit
            }
            1 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Kinds 1, 3 and 4 differ only in the string they pass, so editing one text
                    // leaves the others unchanged.
                    U3_2.b("Error", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return unit
            }
            2 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // The icon comes ready-made from a.a_2.v(), so only its tint is chosen here.
                    J1_2.b(a.a_2.v(), null, null, AppColors.iconColor, composer, 48, 4)
                }
                return unit
            }
            3 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    U3_2.b("Password Reset", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
                return unit
            }
            4 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    U3_2.b("Your password has been reset. You can now sign in with your new password.", null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return unit
            }
            5 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Build the icon once and cache it
                    var icon = n7.d_2.j
                    // Kept in n7.d_2.j, a different field from kind 0's cache, so the two icons
                    // never overwrite each other.
                    if (icon == null) {
                        // Built from three groups of path calls, each ending with path.a().
                        val builder = s0.e_2("Outlined.MailOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = m0.V_2(m0.w_2.b)
                        val path = s.s0_2()
                        path.h(20.0f, 4.0f)
                        path.f(4.0f, 4.0f)
                        path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.f(2.0f, 18.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(16.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(22.0f, 6.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(20.0f, 18.0f)
                        path.f(4.0f, 18.0f)
                        path.f(4.0f, 8.0f)
                        path.g(8.0f, 5.0f)
                        path.g(8.0f, -5.0f)
                        path.l(10.0f)
                        path.a()
                        path.h(12.0f, 11.0f)
                        path.f(4.0f, 6.0f)
                        path.e(16.0f)
                        path.g(-8.0f, 5.0f)
                        path.a()
                        s0.e_2.a(builder, path.l, fill)
                        icon = builder.b()
                        n7.d_2.j = icon
                    }
                    J1_2.b(icon, null, null, AppColors.iconColor, composer, 48, 4)
                }
                return unit
            }
            6 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Kinds 6 and 7 draw the same icon with the same tint; editing one branch
                    // leaves the other kind unchanged.
                    J1_2.b(f5.b_2.z(), null, null, AppColors.iconColor, composer, 48, 4)
                }
                return unit
            }
            else -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    J1_2.b(f5.b_2.z(), null, null, AppColors.iconColor, composer, 48, 4)
                }
                return unit
            }
        }
    }

    /**
     * Eight shared instances, one per kind from 0 to 7, created once with the companion; each name
     * matches what its kind's branch draws.
     */
    companion object {
        @JvmField val MARK_EMAIL_UNREAD_ICON = SingletonComposables(0)
        @JvmField val ERROR_TITLE = SingletonComposables(1)
        @JvmField val CODE_ICON = SingletonComposables(2)
        @JvmField val PASSWORD_RESET_TITLE = SingletonComposables(3)
        @JvmField val PASSWORD_RESET_MESSAGE = SingletonComposables(4)
        @JvmField val MAIL_OUTLINE_ICON = SingletonComposables(5)
        @JvmField val PASSWORD_ICON = SingletonComposables(6)
        @JvmField val CONFIRM_PASSWORD_ICON = SingletonComposables(7)
    }
}
