/*
 * Wraps one String and, when invoked as a composable lambda, renders it through the label or text
 * composable that kind selects. Each branch takes its mask from the constant 1 or 7 through
 * updateChangedFlags.
 */
package app.auth2;

import app.billing.model.BillingScreens;
import app.chat.ChatComponents;
import app.components.TaskHelper;
import app.feed.FeedCardKt;
import app.settings.SettingsScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards a text to one of several label composables, chosen by {@code kind}.
 */
public final class StringDispatcher implements Function2 {
    /**
     * Kinds 0 to 4 have cases, 5 exits the switch to the call at the end, and any other value
     * renders settingsLabel.
     */
    public final int kind;
    public final String text;

    /**
     * Takes the text first, then mask, then kind.
     */
    public StringDispatcher(String text, int mask, int kind) {
        this.kind = kind;
        this.text = text;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            default: {
                ((Integer)changed).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(7);
                SettingsScreenKt.settingsLabel(this.text, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 0: {
                ((Integer)changed).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                TaskHelper.textLabel(this.text, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)changed).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(7);
                ChatComponents.chatLabel(this.text, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 2: {
                // In this branch the mask is computed before the cast; the outcome is the same as
                // when the cast comes first.
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer)changed).getClass();
                ChatComponents.chatText(this.text, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer)changed).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                FeedCardKt.feedLabel(this.text, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 4: {
                int n = RecomposeScopeImplKt.updateChangedFlags(7);
                ((Integer)changed).getClass();
                BillingScreens.billingLabel(this.text, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            // Kind 5 has no body of its own; it leaves the switch and reaches the call below.
            case 5: 
        }
        ((Integer)changed).getClass();
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        com.google.android.gms.internal.play_billing.r0_2.C(this.text, (Composer)composer, n);
        return Unit.INSTANCE;
    }
}
