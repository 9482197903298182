/*
 * Captures a coroutine scope, four MutableStates and a MutableIntState. When invoked with no
 * arguments, it passes them all to ResetPasswordScreens.requestResetCode in constructor order.
 */
package app.auth2;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

/**
 * Requests a reset code through {@link ResetPasswordScreens#requestResetCode}; every kind does
 * the same.
 */
public final class StateUpdater implements Function0 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableIntState counter;
    public final CoroutineScope scope;

    /**
     * The caller's own state objects are stored by reference and handed on, not copied. The scope
     * comes first in the parameter list and kind last.
     */
    public StateUpdater(CoroutineScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableIntState counter, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.counter = counter;
    }
    @Override
    public final Object invoke() {
        // Kind 0 has an empty label that leaves the switch and reaches the identical call below.
        // Every other kind makes the call in default; both paths return Unit.
        switch (this.kind) {
            default: {
                ResetPasswordScreens.requestResetCode(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.counter);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ResetPasswordScreens.requestResetCode(this.scope, this.firstState, this.secondState, this.thirdState, this.fourthState, this.counter);
        return Unit.INSTANCE;
    }
}
