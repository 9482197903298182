package app.cylara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.core.model.StreamItem;

/**
 * Both modes pass room to callback, so mode does not change the outcome. The field is named room
 * but holds a StreamItem.
 */
public final class CallbackAction implements Function0 {

    public final int mode;

    public final Function1 callback;

    public final StreamItem room;

    public CallbackAction(Function1 event, StreamItem room, int i) {
        this.mode = i;
        this.callback = event;
        this.room = room;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.room);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.room);
                return Unit.INSTANCE;
        }
    }
}
