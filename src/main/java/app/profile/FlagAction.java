/*
 * Builds a no-argument callback whose behavior depends on which constructor made it. Kind 0
 * updates one of two holders, and the flag picks which one: true calls ProfileComposables.setFlag
 * on state with true, and false writes Boolean.TRUE straight into the target holder. Kind 1 works
 * on a StreamViewModel. The target field is typed Object so both constructors can share it, and
 * invoke casts it back according to kind.
 */
package app.profile;

public final class FlagAction implements C6.a_2 {
    public final int kind;
    public final boolean flag;
    public final T.X_2 state;
    public final Object target;

    public FlagAction(boolean flag, T.X_2 mutableState, T.X_2 targetState) {
        this.kind = 0;
        this.flag = flag;
        this.state = mutableState;
        this.target = targetState;
    }

    public FlagAction(app.stream.StreamViewModel streamViewModel, boolean flag, T.X_2 mutableState) {
        this.kind = 1;
        this.target = streamViewModel;
        this.flag = flag;
        this.state = mutableState;
    }

    @Override
    public final java.lang.Object invoke() {
        int currentKind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        T.X_2 mutableState = this.state;
        boolean enabled = this.flag;
        switch (currentKind) {
            case 0:
                // This cast is valid only because the first constructor is the only one that sets
                // kind 0, and it stores a T.X_2 in target.
                T.X_2 targetState = (T.X_2) this.target;
                if (enabled) {
                    app.profile.ProfileComposables.setFlag(mutableState, true);
                } else {
                    targetState.setValue(Boolean.TRUE);
                }
                break;
            default:
                app.stream.StreamViewModel streamViewModel = (app.stream.StreamViewModel) this.target;
                // The error message is cleared on every kind 1 call, whether or not the flag is
                // set. Only when the flag is set does the call go on to room.b() and store false
                // in state.
                streamViewModel.errorMessage.setValue(null);
                if (enabled) {
                    streamViewModel.room.b();
                    mutableState.setValue(Boolean.FALSE);
                }
                break;
        }
        return unit;
    }
}
