/*
 * A no-argument callback that sets the stored ProfileViewModel's errorMessage to null. Both kind
 * branches do the same thing, so the value of kind does not change the result.
 */
package app.profile;

public final class ResetErrorAction implements C6.a_2 {
    public final int kind;
    public final app.profile.ProfileViewModel state;

    public ResetErrorAction(app.profile.ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.state = profileViewModel;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.errorMessage.setValue(null);
                break;
            default:
                this.state.errorMessage.setValue(null);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
