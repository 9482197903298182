/*
 * Passes two stored ints to a V1.Q_2 listener's E method, first then second, in the order given to
 * the constructor.
 */
package app.ui.callbacks;

import Y1.p_2;

public final class IntPairConsumer implements p_2 {
    public final int first;
    public final int second;

    public IntPairConsumer(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object listener) {
        int second = this.second;
        ((V1.Q_2) listener).E(first, second);
    }
}
