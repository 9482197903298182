/*
 * Pairs a text with two Function0 actions and, when invoked as a composable lambda, passes them in
 * that order to a screen composable. Kind 0 renders resetPasswordSendCode, kind 1 streamDialog,
 * and any other kind streamPrompt.
 */
package app.auth2;

import app.stream.StreamScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards a text and two callbacks to a screen composable, chosen by {@code kind}.
 */
public final class TwoArgDispatcher implements Function2 {
    public final int kind;
    public final String text;
    public final Function0 firstAction;
    public final Function0 secondAction;

    /**
     * Stores the values as given; firstAction and secondAction keep their order through to every
     * callee.
     */
    public TwoArgDispatcher(String text, Function0 firstAction, Function0 secondAction, int mask, int kind) {
        this.kind = kind;
        this.text = text;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                ((Integer)changed).intValue();
                // Kind 0 uses the constant 433 and the other kinds use 1. In every branch changed
                // is cast to Integer only as a type check.
                int n = RecomposeScopeImplKt.updateChangedFlags(433);
                ResetPasswordScreens.resetPasswordSendCode(this.text, this.firstAction, this.secondAction, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer)changed).getClass();
                StreamScreensKt.streamDialog(this.text, this.firstAction, this.secondAction, (Composer)composer, n);
                return Unit.INSTANCE;
            }
        }
        // Reached only by kinds other than 0 and 1, such as 2, because both cases return.
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        ((Integer)changed).getClass();
        StreamScreensKt.streamPrompt(this.text, this.firstAction, this.secondAction, (Composer)composer, n);
        return Unit.INSTANCE;
    }
}
