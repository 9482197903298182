/*
 * A no-argument callback that writes the captured Reel into the state holder on every call. Both
 * kind branches do the same thing, so kind does not change the result. Unlike StateSetOnTrue, no
 * flag gates the write.
 */
package app.profile;

public final class ValueAssigner implements C6.a_2 {
    public final int kind;
    public final app.core.model.Reel value;
    public final T.X_2 state;

    public ValueAssigner(app.core.model.Reel reel, T.X_2 mutableState, int kind) {
        this.kind = kind;
        this.value = reel;
        this.state = mutableState;
    }

    @Override
    public final java.lang.Object invoke() {
        int currentKind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        T.X_2 mutableState = this.state;
        app.core.model.Reel reel = this.value;
        switch (currentKind) {
            case 0:
                mutableState.setValue(reel);
                break;
            default:
                mutableState.setValue(reel);
                break;
        }
        return unit;
    }
}
