/*
 * Draws one of four button contents picked by `kind`: a chat action button, a settings icon
 * button, a settings dialog button, or a coin balance row with a buy button. Each branch first
 * checks the `changed` bits and composer.B(), and when both hold it calls composer.P() and draws
 * nothing. Otherwise it takes the click action from composer.K(). It builds a new runner when that
 * value is the T.l_2.a object or an input check reports a change, then hands the runner to
 * composer.f0 and passes it to S1_2.g or S1_2.b. The four untyped fields are cast per branch, so
 * their meaning depends on which constructor filled them.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.cylara

import P.S1_2
import P.U3_2
import P.u1_2
import T.P0_2
import T.X_2
import T.p_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.billing.CoinBalance
import app.billing.PurchaseManager
import app.chat.actions.ChatActionRunner
import app.chat.actions.ViewActionRunner
import app.compose.ComposeHelpers
import app.settings.SettingsContent
import app.settings.SettingsDialogContent
import app.settings.SettingsScreen
import app.settings.SettingsViewModel
import app.shop.CoinPack
import app.store.StoreContent
import app.theme.AppColors
import app.ui.StateAction

// Composable button content; `kind` picks which one this instance draws.
internal class ScreenLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : (p_2, Int) -> Unit {

    /**
     * Reorders the arguments so that `selection` becomes `first` and the three flags fill second
     * to fourth, with kind 1. Branch 1 reads `busy` and `pending` to enable the button and gives
     * `shown` and `selection` to StateAction.
     */
    constructor(busy: X_2<*>, pending: X_2<*>, shown: X_2<*>, selection: X_2<*>) :
        this(selection, busy, pending, shown, 1)

    /**
     * Stores `message` as `second` and `onDone` as `third` with kind 2, the order branch 2 casts
     * them back in. `saving` lands in `fourth` and decides whether the button is enabled.
     */
    constructor(viewModel: SettingsViewModel, onDone: () -> Unit, saving: X_2<*>, message: X_2<*>) :
        this(viewModel, message, onDone, saving, 2)

    override fun invoke(composer: p_2, changed: Int) {
        when (kind) {
            0 -> {
                val hostState = first as u1_2
                // The body is skipped only when the low two bits of `changed` equal 2 and
                // composer.B() returns true. Any other bit pattern, or a false B(), draws the
                // button.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    composer.V(-1224400529)
                    val stateChanged = composer.f(hostState)
                    var action = composer.K()
                    // A fresh ChatActionRunner is built when K() returns the T.l_2.a object or
                    // when f(hostState) reports a change. Otherwise the stored runner is reused.
                    if (stateChanged || action === T.l_2.a) {
                        action = ChatActionRunner(hostState, second as X_2<*>, third as X_2<*>, fourth as X_2<*>, 6)
                        composer.f0(action)
                    }
                    composer.p(false)
                    // The button is enabled only while hostState.b() returns non-null.
                    @Suppress("UNCHECKED_CAST")
                    S1_2.g(action as () -> Unit, null, hostState.b() != null, null, null, null,
                        CylaRaContent.iconButtonContent, composer, 805306368, 506)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Example: busy false and pending null enables the button, while busy true or
                    // any non-null pending disables it.
                    val enabled = !((second as X_2<*>).value as Boolean) && (third as X_2<*>).value == null
                    composer.V(-1633490746)
                    var action = composer.K()
                    // No input is checked here, so a new StateAction is built only when K()
                    // returns the T.l_2.a object.
                    if (action === T.l_2.a) {
                        action = StateAction(fourth as X_2<*>, first as X_2<*>, 6)
                        composer.f0(action)
                    }
                    composer.p(false)
                    @Suppress("UNCHECKED_CAST")
                    S1_2.g(action as () -> Unit, null, enabled, null, null, null,
                        SettingsContent.iconButtonContent, composer, 805306374, 506)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onDone = third as () -> Unit
                val viewModel = first as SettingsViewModel
                if ((changed and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // The button is disabled while SettingsScreen.isTrue reports `saving` as true.
                    val enabled = !SettingsScreen.isTrue(fourth as P0_2<*>)
                    composer.V(-1746271574)
                    // Uses `or` rather than `||`, so both h(viewModel) and f(onDone) run on every
                    // pass even when the first already reports a change.
                    val inputsChanged = composer.h(viewModel) or composer.f(onDone)
                    var action = composer.K()
                    if (inputsChanged || action === T.l_2.a) {
                        action = ViewActionRunner(viewModel, onDone, second as X_2<*>, 10)
                        composer.f0(action)
                    }
                    composer.p(false)
                    @Suppress("UNCHECKED_CAST")
                    S1_2.g(action as () -> Unit, null, enabled, null, null, null,
                        SettingsDialogContent.iconButtonContent, composer, 805306368, 506)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val padding = 14f
                    val modifier = androidx.compose.foundation.layout.a_2.i(f0.n_2.l, padding)
                    val alignment = f0.b_2.v
                    // `first` may be null, in which case the label falls back to a question mark.
                    val balance = first as CoinBalance?
                    val context = second as Context
                    val purchaseManager = third as PurchaseManager
                    val pack = fourth as CoinPack
                    val rowPolicy = y.P_2.a(y.j_2.a, alignment, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.c(composer, modifier)
                    val factory = E0.i_2.b
                    // Z() is followed by l(factory) when composer.O is true and by i0() otherwise.
                    // The three T.d_2.U calls and the key-hash check run after that choice, in
                    // this order.
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.i0()
                    }
                    T.d_2.U(E0.i_2.e, composer, rowPolicy)
                    T.d_2.U(E0.i_2.d, composer, localMap)
                    val setKeyHash = E0.i_2.f
                    // ComposeHelpers.setKeyHash is called when composer.O is true or when the
                    // value from K() differs from `keyHash`.
                    if (composer.O || composer.K() != keyHash) {
                        ComposeHelpers.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.U(E0.i_2.c, composer, materialized)
                    // Example: a balance with 250 coins gives "250 coins", and a null balance
                    // gives "? coins".
                    val text = "${balance?.coins ?: "?"} coins"
                    val color = AppColors.primary
                    val fontWeight = S0.k_2.p
                    val weight = 1.0f
                    // With `weight` fixed at 1.0f the check passes and the clamp keeps 1.0f, so
                    // the balance text gets weight 1.0f with fill set to true.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    U3_2.b(text, LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                        color, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131032)
                    composer.V(-1746271574)
                    // Same `or` pattern as branch 2: all three h calls run, and a change in
                    // context, purchaseManager or pack builds a new ViewActionRunner with 16 as
                    // its last argument.
                    val inputsChanged = composer.h(context) or composer.h(purchaseManager) or composer.h(pack)
                    var buy = composer.K()
                    if (inputsChanged || buy === T.l_2.a) {
                        buy = ViewActionRunner(context, purchaseManager, pack, 16)
                        composer.f0(buy)
                    }
                    composer.p(false)
                    val shape = F.e_2.b(20)
                    // The buy button takes its colors from AppColors.primary and
                    // AppColors.onPrimary through P.A_2.a, and its content from a StoreContent
                    // built with 4 and the pack.
                    @Suppress("UNCHECKED_CAST")
                    S1_2.b(buy as () -> Unit, null, false, shape,
                        P.A_2.a(color, AppColors.onPrimary, 0L, 0L, composer, 12), null, null, null,
                        b0.f_2.b(136197835, StoreContent(4, pack), composer), composer, 805306368, 486)
                    composer.p(true)
                }
            }
        }
    }
}
