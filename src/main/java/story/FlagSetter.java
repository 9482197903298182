/*
 * Provides a no-argument callback that writes into a shared X_2 state a value picked by its kind.
 * Depending on kind, that value is null, Boolean FALSE or TRUE, a DeviceType, or, for kind 16, the
 * negation of the current value. The caller cares only about the change to state.
 */
package story;

import T.X_2;

import app.stream.DeviceType;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Each instance writes one fixed value chosen by kind into state. invoke always returns Unit.INSTANCE.
 */
public final class FlagSetter implements Function0<Object> {
    /**
     * Chosen at construction and never changed, so every invoke on one instance takes the same
     * branch.
     */
    public final int kind;
    /**
     * Each invoke overwrites this state's value. Only kind 16 reads it first.
     */
    public final X_2 state;

    public FlagSetter(X_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 is the only branch that writes null.
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Kinds 1 to 4, 8 to 11 and 17 to 19 write FALSE; kinds 5 to 7, 12 and 13 write TRUE.
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14: {
                // Kinds 14 and 15 store a DeviceType rather than a Boolean, so the value type
                // depends on which kinds share a state.
                DeviceType deviceType = DeviceType.Phone;
                this.state.setValue(deviceType);
                return Unit.INSTANCE;
            }
            case 15: {
                DeviceType deviceType = DeviceType.Obs;
                this.state.setValue(deviceType);
                return Unit.INSTANCE;
            }
            case 16: {
                // Kind 16 toggles: it casts the current value to Boolean, negates it and writes it
                // back, so TRUE becomes FALSE and back. A null value fails on unboxing and a
                // non-Boolean value fails on the cast.
                this.state.setValue(!(Boolean) this.state.getValue());
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Negative kinds and kinds above 19 also land here and write FALSE.
            default: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
