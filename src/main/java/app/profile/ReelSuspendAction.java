/*
 * Runs a two-argument suspend body that loads a profile through ProfileViewModel for the stored
 * username and reel id, unless the stored flag state reads true. The base class receives 2 and the
 * continuation. create copies the captured values into a fresh instance for each continuation, and
 * invoke runs that copy's invokeSuspend with Unit straight away.
 */
package app.profile;

public final class ReelSuspendAction extends v6.i_2 implements C6.e_2 {
    public final java.lang.String $reelId;
    public final T.X_2 state;
    public final String username;
    public final app.profile.ProfileViewModel viewModel;

    public ReelSuspendAction(app.profile.ProfileViewModel profileViewModel, String username, java.lang.String reelId,
            T.X_2 mutableState, t6.c_2 continuation) {
        super(2, continuation);
        this.viewModel = profileViewModel;
        this.username = username;
        this.$reelId = reelId;
        this.state = mutableState;
    }

    @Override
    public final t6.c_2 create(Object obj, t6.c_2 continuation) {
        java.lang.String reelId = this.$reelId;
        T.X_2 state = this.state;
        return new ReelSuspendAction(viewModel, username, reelId, state, continuation);
    }

    @Override
    public final java.lang.Object invoke(Object obj, Object obj2) {
        // The first argument is cast to N6.E_2 even though create never reads it, so an argument
        // of any other type still throws ClassCastException here.
        return ((ReelSuspendAction) create((N6.E_2) obj, (t6.c_2) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p6.q_2.i(obj);
        // Loads only while the state flag is off
        if (!((Boolean) state.getValue()).booleanValue()) {
            viewModel.loadProfile(username, $reelId);
        }
        return kotlin.Unit.INSTANCE;
    }
}
