/*
 * Pairs a boolean with a Function1 and, when invoked as a composable lambda, renders toggleRow for
 * kind 0 or callToggle for any other kind. Both values are handed on unchanged.
 */
package app.auth2;

import app.calls.CallScreens;
import app.components.TaskHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards a flag and a callback to one of two composables, chosen by {@code kind}.
 */
public final class ValueDispatcher implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function1 callback;

    /**
     * Any kind other than 0, such as 1 or -1, selects callToggle.
     */
    public ValueDispatcher(boolean flag, Function1 callback, int mask, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                ((Integer)changed).getClass();
                // Kind 0 builds its mask from 1 and the default from 49, each through
                // updateChangedFlags. Both cast changed to Integer only as a type check, so a null
                // or non-Integer value throws before composing.
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                TaskHelper.toggleRow(this.flag, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer)changed).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(49);
                CallScreens.callToggle(this.flag, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
        }
    }
}
