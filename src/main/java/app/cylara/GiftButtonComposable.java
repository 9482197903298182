/*
 * Compose content lambda that draws one of five button or icon variants bound to two state
 * holders, chosen by mode. Modes 0, 1, 2 and the default each build a click action from the states
 * and pass it to an S1_2 call with fixed content, while mode 3 draws a Send icon through J1_2.b
 * whose colour follows both states. Every branch first tests the low two bits of the second
 * argument together with composer.B() and calls composer.P() instead of drawing when both hold.
 */
package app.cylara;

import F4.a_2;
import K6.m_2;
import P.J1_2;
import P.S1_2;
import T.X_2;
import T.l_2;
import T.p_2;
import common.TwoStateAction;
import app.feed.StateSetterAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.profile.SettingsStateSetter;
import reporting.ReportingComposables;
import reporting.ReportingKt;
import settings.SettingsComposables;
import theme.AppColors;

public final class GiftButtonComposable implements Function2 {

    public final int mode;

    public final X_2 state;

    public final X_2 state2;

    /**
     * The int argument sets mode; the two holders are kept in the order given and each branch
     * reads them differently.
     */
    public GiftButtonComposable(X_2 input, X_2 input2, int i) {
        this.mode = i;
        this.state = input;
        this.state2 = input2;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                p_2 composer = (p_2) f;
                // Example: a second argument of 6 has low bits 2, so drawing is skipped if
                // composer.B() is also true; 7 has low bits 3 and always draws.
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.V(-1633490746);
                    Object remembered = composer.K();
                    // A new action is built only when composer.K() returns l_2.a; otherwise the
                    // object it returns is cast and used as the click handler.
                    if (remembered == l_2.a) {
                        remembered = new TwoStateAction(this.state, this.state2, 3);
                        composer.f0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    S1_2.d(onClick, null, false, null, LiveHubComposables.iconButtonContent, composer, 196614, 30);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                p_2 composer = (p_2) f;
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // The button is enabled only while state holds false, and state must hold a
                    // non-null Boolean for the unboxing to succeed.
                    boolean enabled = !((Boolean) this.state.getValue()).booleanValue();
                    composer.V(5004770);
                    Object remembered = composer.K();
                    if (remembered == l_2.a) {
                        // This action is built from state2 alone, so state only gates enabling.
                        remembered = new StateSetterAction(this.state2, 29);
                        composer.f0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    S1_2.g(onClick, null, enabled, null, null, null, LiveHubComposables.buttonContent, composer, 805306374, 506);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                p_2 composer = (p_2) f;
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.V(5004770);
                    Object remembered = composer.K();
                    if (remembered == l_2.a) {
                        remembered = new SingleStateAction(this.state, 17);
                        composer.f0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    // Here enabling follows state2 through ReportingKt.isSubmitting, while the
                    // click action is built from state.
                    S1_2.g(onClick, null, !ReportingKt.isSubmitting(this.state2), null, null, null, ReportingComposables.buttonContent, composer, 805306374, 506);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                p_2 composer = (p_2) f;
                // This branch builds no click action, and it reads state as a String while state2
                // must hold a Boolean.
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Tinted as active only when there is text and nothing is being sent.
                    J1_2.b(a_2.y(), "Send", null, !m_2.J0((String) this.state.getValue()) && !((Boolean) this.state2.getValue()).booleanValue() ? AppColors.active : AppColors.inactive, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                p_2 composer = (p_2) f;
                if ((((Number) p2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Same enabling rule as mode 1, but the action is a SettingsStateSetter on
                    // state2 and the content comes from SettingsComposables.
                    boolean enabled = !((Boolean) this.state.getValue()).booleanValue();
                    composer.V(5004770);
                    Object remembered = composer.K();
                    if (remembered == l_2.a) {
                        remembered = new SettingsStateSetter(this.state2, 7);
                        composer.f0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    S1_2.g(onClick, null, enabled, null, null, null, SettingsComposables.buttonContent, composer, 805306374, 506);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
