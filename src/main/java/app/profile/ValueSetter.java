/*
 * A no-argument callback that stores a captured int in a state holder. Mode 0 casts the holder to
 * T.b0_2 and passes the int to its i method. Any other mode stores a Boolean derived from the int,
 * so 1 gives true and 0 gives false.
 */
package app.profile;

public final class ValueSetter implements C6.a_2 {
    public final int mode;
    public final int number;
    public final T.X_2 state;

    public ValueSetter(int number, T.X_2 mutableState, int mode) {
        this.mode = mode;
        this.number = number;
        this.state = mutableState;
    }

    @Override
    public final java.lang.Object invoke() {
        int currentMode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        T.X_2 mutableState = this.state;
        int value = this.number;
        switch (currentMode) {
            case 0:
                // This cast throws ClassCastException if a mode 0 caller supplies a holder that is
                // not a T.b0_2.
                T.b0_2 intState = (T.b0_2) mutableState;
                intState.i(value);
                break;
            default:
                // Any value other than 1 is stored as false
                boolean enabled = value == 1;
                mutableState.setValue(Boolean.valueOf(enabled));
                break;
        }
        return unit;
    }
}
