/*
 * Delivers one o0_2 value to a listener in one of two modes chosen by constructor: mode 0 passes
 * it to a V1.Q_2 through k, and mode 1 fills in the size of a g2.i_2's pending entry.
 */
package app.ui.callbacks;

import V1.o0_2;

import Y1.p_2;

public final class ArgConsumer implements p_2 {
    public final int mode;
    public final o0_2 arg;

    public ArgConsumer(o0_2 arg) {
        this.mode = 0;
        this.arg = arg;
    }

    /**
     * source is not stored; only arg is kept.
     */
    public ArgConsumer(g2.a_2 source, o0_2 arg) {
        this.mode = 1;
        this.arg = arg;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                o0_2 value = this.arg;
                ((V1.Q_2) listener).k(value);
                return;
            default:
                g2.i_2 target = (g2.i_2) listener;
                B.f0_2 pending = target.o;
                // With no pending entry, mode 1 does nothing.
                if (pending != null) {
                    V1.q_2 current = (V1.q_2) pending.n;
                    // Only fill in the size when the pending entry has none yet
                    if (current.v == -1) {
                        // A builder copy of the entry's q_2 takes arg's a and b as t and u, and a
                        // new B.f0_2 with the old m and o replaces the pending entry instead of
                        // editing it in place.
                        V1.p_2 builder = current.a();
                        o0_2 size = this.arg;
                        builder.t = size.a;
                        builder.u = size.b;
                        V1.q_2 updated = new V1.q_2(builder);
                        B.f0_2 replacement = new B.f0_2(pending.m, 12, updated, (String) pending.o);
                        target.o = replacement;
                    }
                }
                return;
        }
    }
}
