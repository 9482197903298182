/*
 * A no-argument action that first tries to undo one piece of state held in a MutableState, and
 * otherwise, or afterwards, runs a callback. Each kind follows one of three patterns. Kinds 0 and
 * 9 step back within the state and call the callback only when there is nothing to undo. Kinds 1
 * to 5 and all unlisted kinds set a boolean to false and then call the callback without a null
 * check. Kinds 6 to 8 clear the flag and call the callback only if it is non-null.
 */
package app.auth2;

import app.profile.ProfileComposables;
import app.settings.SettingsDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

/**
 * Action that updates a captured state and then, or instead, invokes the callback. What is
 * updated depends on {@code kind}.
 */
public final class FlagResetAction implements Function0 {
    public final int kind;
    public final MutableState flagState;
    public final Function0 callback;

    public FlagResetAction(Function0 action, MutableState mutableState, int kind) {
        this.kind = kind;
        this.callback = action;
        this.flagState = mutableState;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 9: the state holds a SettingsDialog or null. A non-null value is cleared and
            // the callback is skipped, so a first call closes the dialog and only a call with
            // nothing open reaches the callback.
            case 9: {
                if (((SettingsDialog)this.flagState.getValue()) != null) {
                    this.flagState.setValue(null);
                } else {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            }
            // Although default sits before case 0, it matches only kinds not listed, such as 10 or
            // -1. A null callback throws NullPointerException here.
            default: {
                this.flagState.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            // Kind 0: from EnterCode the state goes back to EnterEmail without calling the
            // callback. From any other AuthStep the callback runs and the state stays unchanged.
            case 0: {
                if ((AuthStep)this.flagState.getValue() == AuthStep.EnterCode) {
                    this.flagState.setValue(AuthStep.EnterEmail);
                } else {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            }
            // Kinds 1 to 5 share the default's behaviour: set false, then call the callback
            // unguarded.
            case 1: {
                this.flagState.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.flagState.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.flagState.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.flagState.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.flagState.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            // Kind 6 tolerates a null callback; the flag is still cleared.
            case 6: {
                this.flagState.setValue(Boolean.FALSE);
                Function0 action = this.callback;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Kind 7 clears the flag through ProfileComposables.setFlag rather than setValue, then
            // calls the callback only if it is non-null.
            case 7: {
                ProfileComposables.setFlag(this.flagState, false);
                Function0 action = this.callback;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Kind 8 has no body of its own. It leaves the switch and runs the code below, which
            // matches kind 7.
            case 8: 
        }
        ProfileComposables.setFlag(this.flagState, false);
        Function0 action = this.callback;
        if (action != null) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
