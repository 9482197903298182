/*
 * Click action that starts one coroutine for an event, guarded by a Boolean state: mode 0 launches
 * JoinEventCoroutine and any other mode launches BuyTicketCoroutine, each on the stored scope
 * through N6.G_2.v with the event, result state, error state and the guard flag.
 */
package app.cylara;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.core.model.Event;

public final class LaunchOnceAction implements Function0 {

    public final int mode;

    public final CoroutineScope scope;

    public final MutableState flag;

    public final Event event;

    public final MutableState resultState;

    public final MutableState errorState;

    /**
     * The int argument sets mode; flag must hold a non-null Boolean, since invoke unboxes it.
     */
    public LaunchOnceAction(CoroutineScope scope, MutableState flag, Event event, MutableState resultState, MutableState errorState, int i) {
        this.mode = i;
        this.scope = scope;
        this.flag = flag;
        this.event = event;
        this.resultState = resultState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                MutableState start = this.flag;
                // Launches only once; the flag stays set until the job resets it.
                if (!((Boolean) start.getValue()).booleanValue()) {
                    // Setting the flag before launching means a second invoke made before the job
                    // runs sees true and returns without starting another.
                    start.setValue(Boolean.TRUE);
                    JoinEventCoroutine block = new JoinEventCoroutine(this.event, this.resultState, this.errorState, start, null);
                    N6.G_2.v(this.scope, null, null, block, 3);
                }
                return Unit.INSTANCE;
            default:
                MutableState input = this.flag;
                // Same guard and ordering as mode 0; only the coroutine class differs.
                if (!((Boolean) input.getValue()).booleanValue()) {
                    input.setValue(Boolean.TRUE);
                    BuyTicketCoroutine block = new BuyTicketCoroutine(this.event, this.resultState, this.errorState, input, null);
                    N6.G_2.v(this.scope, null, null, block, 3);
                }
                return Unit.INSTANCE;
        }
    }
}
