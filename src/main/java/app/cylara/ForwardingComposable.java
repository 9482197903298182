package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every stored value goes to LabeledTextField in constructor order. The exceptions are start,
 * which gets its lowest bit set, and end, which is passed last unchanged.
 */
public final class ForwardingComposable implements Function2 {

    public final String emoji;

    public final Function1 callback;

    public final String name;

    public final boolean enabled;

    public final int index;

    public final int count;

    public final String label;

    public final int start;

    public final int end;

    /**
     * The field names differ from the parameter names: singleLine goes to index, leadingIcon to
     * count, and shape to start.
     */
    public ForwardingComposable(String emoji, Function1 selector, String label, boolean trailingIcon, int singleLine, int leadingIcon, String placeholder, int shape, int i) {
        this.emoji = emoji;
        this.callback = selector;
        this.name = label;
        this.enabled = trailingIcon;
        this.index = singleLine;
        this.count = leadingIcon;
        this.label = placeholder;
        this.start = shape;
        this.end = i;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        int changedInstance = d_2.Y(this.start | 1);
        LiveHubScreensKt.LabeledTextField(this.emoji, this.callback, this.name, this.enabled, this.index, this.count, this.label, f2, changedInstance, this.end);
        return Unit.INSTANCE;
    }
}
