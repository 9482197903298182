package app.cylara;

import T.X_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.core.model.Event;

/**
 * Mode 0 starts JoinEventCoroutine and any other mode starts BuyTicketCoroutine. Both use the same
 * guard on flag.
 */
public final class LaunchOnceAction implements Function0 {

    public final int mode;

    public final CoroutineScope scope;

    public final X_2 flag;

    public final Event host;

    public final X_2 first;

    public final X_2 second;

    public LaunchOnceAction(CoroutineScope scope, X_2 joined, Event host, X_2 promptForPayment, X_2 error, int i) {
        this.mode = i;
        this.scope = scope;
        this.flag = joined;
        this.host = host;
        this.first = promptForPayment;
        this.second = error;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                X_2 start = this.flag;
                // Launches only once; the flag stays set until the job resets it.
                if (!((Boolean) start.getValue()).booleanValue()) {
                    // The flag is set before the job is handed to G_2.v, so a second invoke while
                    // it is true starts nothing.
                    start.setValue(Boolean.TRUE);
                    JoinEventCoroutine interactionProbe = new JoinEventCoroutine(this.host, this.first, this.second, start, null);
                    N6.G_2.v(this.scope, null, null, interactionProbe, 3);
                }
                return Unit.INSTANCE;
            default:
                X_2 input = this.flag;
                // This is the same guard as mode 0: nothing runs while input is already true.
                if (!((Boolean) input.getValue()).booleanValue()) {
                    input.setValue(Boolean.TRUE);
                    BuyTicketCoroutine selectionProbe = new BuyTicketCoroutine(this.host, this.first, this.second, input, null);
                    N6.G_2.v(this.scope, null, null, selectionProbe, 3);
                }
                return Unit.INSTANCE;
        }
    }
}
