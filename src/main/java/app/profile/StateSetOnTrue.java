/*
 * A no-argument callback that stores the captured Reel in the state holder only if enabled was
 * true at construction. When it was false, each call does nothing and the holder keeps its
 * previous value.
 */
package app.profile;

public final class StateSetOnTrue implements C6.a_2 {
    public final boolean enabled;
    public final app.core.model.Reel value;
    public final T.X_2 state;

    public StateSetOnTrue(boolean enabled, app.core.model.Reel reel, T.X_2 mutableState) {
        this.enabled = enabled;
        this.value = reel;
        this.state = mutableState;
    }

    @Override
    public final java.lang.Object invoke() {
        if (enabled) {
            state.setValue(value);
        }
        return kotlin.Unit.INSTANCE;
    }
}
