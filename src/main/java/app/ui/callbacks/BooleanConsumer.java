/*
 * Passes a stored flag to a V1.Q_2 listener: mode 0 calls l, and any other mode calls u.
 */
package app.ui.callbacks;

import Y1.p_2;

public final class BooleanConsumer implements p_2 {
    public final int mode;
    public final boolean flag;

    public BooleanConsumer(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                boolean enabled = this.flag;
                ((V1.Q_2) listener).l(enabled);
                return;
            // Every mode other than 0 lands here, not only 1.
            default:
                boolean active = this.flag;
                ((V1.Q_2) listener).u(active);
                return;
        }
    }
}
