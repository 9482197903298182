/*
 * Adapts a two-argument callback into a PagedItemSource.StoryViewerSheet call with the stored
 * items, title and action. The first argument is cast to p_2 and passed as the composer. The
 * second argument is never read; the value d_2.Y returns for 3073 is passed in its place.
 */
package story;

import T.d_2;
import T.p_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import java.util.List;

import app.story.ui.PagedItemSource;

public final class ActionInvoker implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0<Object> action;
    public final List items;
    public final String title;

    /**
     * flags is accepted but not stored. Only kind, list, title and action are kept.
     */
    public ActionInvoker(List list, String str, Function0<Object> action, int flags, int kind) {
        this.kind = kind;
        this.items = list;
        this.title = str;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Unit unit = Unit.INSTANCE;
        p_2 composer = (p_2) composerObject;
        // Both branches make the identical call, so kind has no effect on what invoke does.
        switch (this.kind) {
            case 0: {
                int updatedChanged = d_2.Y(3073);
                PagedItemSource.StoryViewerSheet(items, title, action, composer, updatedChanged);
                break;
            }
            default: {
                int updatedChanged = d_2.Y(3073);
                PagedItemSource.StoryViewerSheet(items, title, action, composer, updatedChanged);
                break;
            }
        }
        return unit;
    }
}
