/*
 * Passes the owner's N_2 to a V1.Q_2 listener's n, reading N_2 when invoke runs rather than at
 * construction.
 */
package app.ui.callbacks;

import Y1.p_2;
import app.ui.callbacks.C_2;

public final class ValueForwarder implements p_2 {
    public final C_2 owner;

    public ValueForwarder(C_2 owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object listener) {
        ((V1.Q_2) listener).n(owner.N_2);
    }
}
