/*
 * Compose callback that draws SearchHostsPanel from seven values captured at construction, passed
 * in constructor order, plus the composer from its first argument.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ComposableBridge implements Function2 {

    public final String title;

    public final Function1 callback;

    public final List items;

    public final boolean enabled;

    public final boolean flag;

    public final String label;

    public final Function1 action;

    /**
     * The final int is not stored, labelHidden is kept as flag and description as label.
     */
    public ComposableBridge(String title, Function1 callback, List items, boolean enabled, boolean labelHidden, String description, Function1 onClick, int i) {
        this.title = title;
        this.callback = callback;
        this.items = items;
        this.enabled = enabled;
        this.flag = labelHidden;
        this.label = description;
        this.action = onClick;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        // The fixed 391 goes through d_2.Y on every call, whatever the second argument held.
        int changedInstance = d_2.Y(391);
        LiveHubScreensKt.SearchHostsPanel(this.title, this.callback, this.items, this.enabled, this.flag, this.label, this.action, f2, changedInstance);
        return Unit.INSTANCE;
    }
}
