/*
 * Holds the arguments for one deferred call to a row composable and makes that call when Compose
 * invokes it with a Composer and a changed value. The constructor used fixes kind, and kind
 * decides both which composable runs and how the stored callback is cast. The Function0
 * constructor leads to resetPasswordCheckRow, and the Function1 constructor leads to
 * settingsSwitchRow.
 */
package app.auth2;

import app.settings.SettingsScreenKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards a text, two flags and a callback to a row composable. Kind 0 uses an {@link Action}
 * callback, kind 1 a {@link Function1} callback.
 */
public final class DelayedBinder implements Function2 {
    /**
     * Set only by the constructors: 0 by the Function0 one, 1 by the Function1 one.
     */
    public final int kind;
    public final String text;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Function callback;
    public final int flags;

    public DelayedBinder(String text, boolean primaryFlag, boolean secondaryFlag, Function0 callback, int flags) {
        this.kind = 0;
        this.text = text;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.callback = callback;
        this.flags = flags;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 leaves the switch through its empty label and reaches the resetPasswordCheckRow
        // call below; every other kind, in practice 1, takes default.
        switch (this.kind) {
            default: {
                // This path builds its mask from the constant 7 and passes the stored flags as a
                // separate last argument.
                SettingsScreenKt.settingsSwitchRow(this.text, this.primaryFlag, this.secondaryFlag, (Function1)this.callback, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(7), this.flags);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ((Integer)changed).intValue();
        // Here the stored flags are ORed with 1 before updateChangedFlags; for example, flags 6
        // becomes 7.
        ResetPasswordScreens.resetPasswordCheckRow(this.text, this.primaryFlag, this.secondaryFlag, (Function0)this.callback, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind 1, so invoke casts callback to Function1 for settingsSwitchRow.
     */
    public DelayedBinder(String text, boolean primaryFlag, boolean secondaryFlag, Function1 callback, int mask, int flags) {
        this.kind = 1;
        this.text = text;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.callback = callback;
        this.flags = flags;
    }
}
