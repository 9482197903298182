/*
 * Compose callback that redraws LabeledTextField with a text field's value, change handler, label,
 * enabled flag, line limits and placeholder as captured at construction, using the composer from
 * its first argument.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every stored value goes to LabeledTextField in constructor order. The exceptions are changed,
 * which gets its lowest bit set, and defaults, which is passed last unchanged.
 */
public final class ForwardingComposable implements Function2 {

    public final String value;

    public final Function1 onValueChange;

    public final String label;

    public final boolean enabled;

    public final int minLines;

    public final int maxLines;

    public final String placeholder;

    public final int changed;

    public final int defaults;

    /**
     * changed and defaults are stored as given; the adjustment of changed is made afresh on every
     * invoke.
     */
    public ForwardingComposable(String value, Function1 onValueChange, String label, boolean enabled, int minLines, int maxLines, String placeholder, int changed, int i) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.enabled = enabled;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.placeholder = placeholder;
        this.changed = changed;
        this.defaults = i;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        // The first argument must be a p_2 and the second an Integer, or the casts throw
        // ClassCastException.
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        // Example: changed 6 becomes 7 before going through d_2.Y, while an odd value such as 5
        // stays 5.
        int changedInstance = d_2.Y(this.changed | 1);
        LiveHubScreensKt.LabeledTextField(this.value, this.onValueChange, this.label, this.enabled, this.minLines, this.maxLines, this.placeholder, f2, changedInstance, this.defaults);
        return Unit.INSTANCE;
    }
}
