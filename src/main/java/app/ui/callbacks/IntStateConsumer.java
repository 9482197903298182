/*
 * Delivers a stored int in one of two modes: mode 0 passes it to a V1.Q_2 through q, and mode 1
 * records it as the state k of a g2.i_2.
 */
package app.ui.callbacks;

import Y1.p_2;

public final class IntStateConsumer implements p_2 {
    public final int mode;
    public final int value;

    public IntStateConsumer(int value) {
        this.mode = 0;
        this.value = value;
    }

    /**
     * source, previous and current are not stored; only value is.
     */
    public IntStateConsumer(g2.a_2 source, int value, V1.S_2 previous, V1.S_2 current) {
        this.mode = 1;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                int code = this.value;
                ((V1.Q_2) listener).q(code);
                return;
            default:
                g2.i_2 target = (g2.i_2) listener;
                int state = this.value;
                // A state of 1 also sets u to true; this method never sets it back to false.
                if (state == 1) {
                    target.u = true;
                }
                target.k = state;
                return;
        }
    }
}
