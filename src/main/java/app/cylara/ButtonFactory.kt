/*
 * Maps an integer index to one of fifteen fixed button contents for a Compose row. invoke switches
 * on the index captured at construction and runs a lambda that either passes a label to U3_2.b or
 * skips the group; branch 11 also calls J1_2.b before its label. The companion holds one shared
 * instance per index from 0 to 14. Any index outside 0 to 13, including negatives, falls to the
 * else branch, the "Show all categories" label.
 */
package app.cylara

import P.J1_2
import P.U3_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.theme.ButtonColors

/**
 * index is fixed per instance, so one instance always renders the same branch.
 */
class ButtonFactory(private val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * changed is passed through to the branch lambda, which tests it together with composer to
     * decide whether to skip.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (index) {
            // Each branch builds a lambda and calls it at once with the same composer and changed.
            0 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // "Invite up" is the only label combining m0.w_2.d with G3.f_2.Q(13).
                            U3_2.b("Invite up", null, m0.w_2.d, G3.f_2.Q(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
                        } else {
                            // skipToGroupEnd moves the composer past this group, leaving its
                            // earlier content in place.
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            1 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // Branches 1, 8 and 9 make identical Cancel calls with
                            // ButtonColors.muted; only the companion field names differ.
                            U3_2.b("Cancel", null, ButtonColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            2 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            U3_2.b("Cancel challenge", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            3 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // S0.k_2.p in the fifth argument slot is also set by branches 4, 6 and
                            // 10.
                            U3_2.b("Done", null, 0L, 0L, S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            4 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // Differs from branch 12's Retry by m0.w_2.d and S0.k_2.p.
                            U3_2.b("Retry", null, m0.w_2.d, 0L, S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196998, 0, 131034)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            5 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // Branches 5 and 7 make identical OK calls; branch 10 adds
                            // ButtonColors.accent and S0.k_2.p.
                            U3_2.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            6 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // Same argument pattern as branch 10, differing only in the label.
                            U3_2.b("Next", null, ButtonColors.accent, 0L, S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196998, 0, 131034)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            7 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            U3_2.b("OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            8 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            U3_2.b("Cancel", null, ButtonColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            9 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            U3_2.b("Cancel", null, ButtonColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            10 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            U3_2.b("OK", null, ButtonColors.accent, 0L, S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196998, 0, 131034)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            11 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // The only branch with two calls: J1_2.b with a 14f value from d_2.o
                            // runs first, then the label.
                            J1_2.b(android.support.v4.media.session.b_2.I(), null, androidx.compose.foundation.layout.d_2.o(f0.n_2.l, 14f), 0L, composer, 432, 8)
                            // The label keeps its leading space and uses G3.f_2.Q(12), not the 13
                            // of branch 0.
                            U3_2.b(" Go Live", null, 0L, G3.f_2.Q(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            12 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            U3_2.b("Retry", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            13 -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // Same label as branch 11 without the J1_2.b call or leading space.
                            U3_2.b("Go Live", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
            else -> ({ composer: Composer, changed: Int ->
                        if (((changed and 0x11) != 16 || !composer.skipping)) {
                            // Reached for index 14 and any index outside 0 to 13.
                            U3_2.b("Show all categories", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                        } else {
                            composer.skipToGroupEnd()
                        }
            })(composer, changed)
        }
    }

    /**
     * Instances hold only index, so one per index covers every branch.
     */
    companion object {
        @JvmField val inviteButton = ButtonFactory(0)
        @JvmField val cancelButton = ButtonFactory(1)
        @JvmField val cancelChallengeButton = ButtonFactory(2)
        @JvmField val doneButton = ButtonFactory(3)
        @JvmField val retryButton = ButtonFactory(4)
        /**
         * confirmButton and dismissButton render the same OK content.
         */
        @JvmField val confirmButton = ButtonFactory(5)
        @JvmField val nextButton = ButtonFactory(6)
        @JvmField val dismissButton = ButtonFactory(7)
        @JvmField val cancelDialogButton = ButtonFactory(8)
        @JvmField val cancelSheetButton = ButtonFactory(9)
        /**
         * okButton renders OK with ButtonColors.accent, unlike confirmButton and dismissButton.
         */
        @JvmField val okButton = ButtonFactory(10)
        @JvmField val goLiveButton = ButtonFactory(11)
        @JvmField val retryTextButton = ButtonFactory(12)
        @JvmField val goLiveDialogButton = ButtonFactory(13)
        /**
         * Index 14 has no case of its own and takes the else branch.
         */
        @JvmField val showAllCategoriesButton = ButtonFactory(14)
    }
}
