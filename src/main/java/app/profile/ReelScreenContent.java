/*
 * Captures every argument of ProfileComposables.showProfileScreen: two strings, nine callbacks, a
 * ProfileViewModel and three int flag words. A two-argument invoke can then repeat that call later
 * with whatever composer it is given. The second invoke argument is unboxed but its value is not
 * used.
 */
package app.profile;

public final class ReelScreenContent implements C6.e_2 {
    public final String $title;
    public final String $subtitle;
    public final C6.a_2 $onConfirm;
    public final C6.c_2 $onClick;
    public final C6.c_2 $onLongClick;
    public final C6.a_2 $onCancel;
    public final C6.a_2 $onDismiss;
    public final C6.c_2 $onSecondary;
    public final C6.a_2 $onAction;
    public final C6.c_2 $onItemClick;
    public final C6.c_2 $onItemAction;
    public final app.profile.ProfileViewModel viewModel;
    public final int $changed;
    public final int $changed1;
    public final int $default;

    public ReelScreenContent(String title, String subtitle, C6.a_2 onConfirm, C6.c_2 onClick, C6.c_2 onLongClick,
            C6.a_2 onCancel, C6.a_2 onDismiss, C6.c_2 onSecondary, C6.a_2 onAction, C6.c_2 onItemClick,
            C6.c_2 onItemAction, app.profile.ProfileViewModel profileViewModel, int changed, int changed1,
            int defaults) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onConfirm = onConfirm;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$onCancel = onCancel;
        this.$onDismiss = onDismiss;
        this.$onSecondary = onSecondary;
        this.$onAction = onAction;
        this.$onItemClick = onItemClick;
        this.$onItemAction = onItemAction;
        this.viewModel = profileViewModel;
        // The three ints go to the last three parameters of showProfileScreen in this same order,
        // so the order here must match that call.
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaults;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        T.p_2 composer = (T.p_2) p0;
        ((java.lang.Integer) p1).intValue();
        // Only the first flag word gets its lowest bit forced on before T.d_2.Y. $changed1 goes
        // through T.d_2.Y unchanged, and $default is passed as stored. For example, $changed 8 and
        // $changed1 8 enter Y as 9 and 8.
        int changedFlags = T.d_2.Y(this.$changed | 1);
        int changedFlags1 = T.d_2.Y(this.$changed1);
        app.profile.ProfileComposables.showProfileScreen(this.$title, this.$subtitle, this.$onConfirm, this.$onClick,
                this.$onLongClick, this.$onCancel, this.$onDismiss, this.$onSecondary, this.$onAction,
                this.$onItemClick, this.$onItemAction, this.viewModel, composer, changedFlags, changedFlags1,
                this.$default);
        return kotlin.Unit.INSTANCE;
    }
}
