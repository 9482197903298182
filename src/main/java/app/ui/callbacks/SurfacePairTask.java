/*
 * Serves two separate uses with shared fields: as a p_2 it hands an index and two V1.S_2 values to
 * a V1.Q_2 listener, and as an n4.b_2 it asks an l4.h_2 to act on a TransportContext. Each
 * constructor fits only one of the two methods; calling the other one throws ClassCastException.
 */
package app.ui.callbacks;

import app.metrics.encoding.TransportContext;
import Y1.p_2;

public final class SurfacePairTask implements p_2, n4.b_2 {
    public final Object first;
    public final Object second;
    public final int index;

    public SurfacePairTask(int index, V1.S_2 first, V1.S_2 second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public SurfacePairTask(l4.h_2 eventStore, TransportContext transportContext, int frameCount) {
        this.first = eventStore;
        this.second = transportContext;
        this.index = frameCount;
    }

    @Override
    public void invoke(Object listener) {
        V1.S_2 first = (V1.S_2) this.first;
        V1.S_2 second = (V1.S_2) this.second;
        V1.Q_2 target = (V1.Q_2) listener;
        target.B(index, first, second);
    }

    @Override
    public Object i() {
        l4.h_2 scheduler = (l4.h_2) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        // The count passed on is one more than stored: a frameCount of 2 sends 3, with false as
        // the last argument.
        scheduler.d.a(transportContext, index + 1, false);
        return null;
    }
}
