/*
 * Captures two booleans and a Function0 and, when invoked as a composable lambda, renders
 * TaskHelper.flagsButton with them in the same order.
 */
package app.auth2;

import app.components.TaskHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Dispatcher that forwards a pair of boolean flags and a callback to a composable.
 */
public final class FlagDispatcher implements Function2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 callback;

    public FlagDispatcher(boolean firstFlag, boolean secondFlag, Function0 callback, int mask) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).intValue();
        // The mask comes from the constant 1 through updateChangedFlags. The incoming changed
        // value is only cast to Integer, which throws if it is null or of another type.
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        TaskHelper.flagsButton(this.firstFlag, this.secondFlag, this.callback, (Composer)composer, n);
        return Unit.INSTANCE;
    }
}
