/*
 * Wraps a state holder and a one-argument callback into a no-argument action. Kind 0 reads a User
 * from the state and passes it to the callback. Any other kind reads a List of StreamItem and
 * passes on the first item whose isLive() is true. In both cases nothing is called if the value
 * found or the callback is null.
 */
package app.profile;

import app.core.model.StreamItem;

import java.util.Iterator;
import java.util.List;

public final class LiveStreamCallback implements C6.a_2 {
    public final int kind;
    public final C6.c_2 callback;
    public final T.X_2 state;

    public LiveStreamCallback(T.X_2 mutableState, C6.c_2 callback, int kind) {
        this.kind = kind;
        this.state = mutableState;
        this.callback = callback;
    }

    @Override
    public final java.lang.Object invoke() {
        int currentKind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        C6.c_2 callback = this.callback;
        T.P0_2 readOnlyState = this.state;
        switch (currentKind) {
            case 0:
                app.core.model.User user = (app.core.model.User) readOnlyState.getValue();
                if (user != null && callback != null) {
                    callback.invoke(user);
                }
                break;
            default:
                // Pick the first stream that is currently live
                Iterator iterator = ((List) readOnlyState.getValue()).iterator();
                Object item;
                do {
                    if (!iterator.hasNext()) {
                        // This is reached when the iterator is exhausted, either because the list
                        // is empty or because no item is live. The null makes the check below skip
                        // the callback rather than pass it a stream that is not live.
                        item = null;
                        break;
                    }
                    item = iterator.next();
                } while (!((StreamItem) item).isLive());
                StreamItem liveItem = (StreamItem) item;
                if (liveItem != null && callback != null) {
                    callback.invoke(liveItem);
                }
                break;
        }
        return unit;
    }
}
