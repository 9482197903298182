/*
 * Captures an int type, a text and a callback so that a two-argument invoke can forward them, with
 * the given composer, to ProfileComposables.showCountLabel. The second argument is unboxed but not
 * used. Instead, the stored $changed goes through T.d_2.Y with bit 0 set, so 2 becomes 3.
 */
package app.profile;

public final class TextContent implements C6.e_2 {
    public final int $changed;
    public final C6.a_2 $content;
    public final String $text;
    public final int $type;

    public TextContent(int type, int changed, C6.a_2 content, String text) {
        this.$type = type;
        this.$text = text;
        this.$content = content;
        this.$changed = changed;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        T.p_2 composer = (T.p_2) p0;
        ((java.lang.Integer) p1).intValue();
        int changedFlags = T.d_2.Y(this.$changed | 1);
        app.profile.ProfileComposables.showCountLabel(this.$type, this.$text, this.$content, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
