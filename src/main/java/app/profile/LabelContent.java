/*
 * Binds a stored s0.f_2 value, a text and a no-argument callback so that a two-argument invoke can
 * forward them with the given composer. Kind 0 goes to ProfileComposables.showActionButton, and
 * any other kind goes to StreamScreensKt.showIconTextButton.
 */
package app.profile;

public final class LabelContent implements C6.e_2 {
    public final int kind;
    public final int $changed;
    public final C6.a_2 $content;
    public final s0.f_2 state;
    public final String $text;

    public LabelContent(s0.f_2 modifier, String text, C6.a_2 content, int changed, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.$text = text;
        this.$content = content;
        this.$changed = changed;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        int currentKind = this.kind;
        T.p_2 composer = (T.p_2) p0;
        Integer num = (java.lang.Integer) p1;
        switch (currentKind) {
            case 0:
                num.intValue();
                // The second argument is unboxed, which throws if it is null, but its value is not
                // used. The stored $changed goes through T.d_2.Y with its lowest bit forced on, so
                // 4 enters as 5.
                int changedFlags = T.d_2.Y(this.$changed | 1);
                app.profile.ProfileComposables.showActionButton(this.state, this.$text, this.$content, composer, changedFlags);
                break;
            default:
                num.intValue();
                int changedFlags2 = T.d_2.Y(this.$changed | 1);
                app.stream.StreamScreensKt.showIconTextButton(this.state, this.$text, this.$content, composer, changedFlags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
