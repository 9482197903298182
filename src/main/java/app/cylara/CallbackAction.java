/*
 * Zero-argument action that passes its stored stream item to its stored one-argument callback each
 * time it runs.
 */
package app.cylara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.core.model.StreamItem;

/**
 * Both modes pass stream to callback, so mode does not change the outcome.
 */
public final class CallbackAction implements Function0 {

    public final int mode;

    public final Function1 callback;

    public final StreamItem stream;

    /**
     * The int argument only sets mode.
     */
    public CallbackAction(Function1 callback, StreamItem stream, int i) {
        this.mode = i;
        this.callback = callback;
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback's result is discarded; invoke returns Unit.INSTANCE whatever the
                // callback gives back.
                this.callback.invoke(this.stream);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.stream);
                return Unit.INSTANCE;
        }
    }
}
