/*
 * Compose callback that draws the stored event with its stored callback, using the composer from
 * its first argument, and picks a full screen or a card by mode.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.core.model.Event;

/**
 * Modes 0 and 1 make the same EventScreen call, and any other mode draws EventCard.
 */
public final class ForwardingLambda implements Function2 {

    public final int mode;

    public final Event event;

    public final Function0 callback;

    /**
     * The third int argument is dropped; the fourth sets mode.
     */
    public ForwardingLambda(Event event, Function0 callback, int i, int i2) {
        this.mode = i2;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        int mode = this.mode;
        // The second argument is only cast to Integer; its value never reaches the composables.
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        switch (mode) {
            case 0:
                // Both screen branches pass 49 through d_2.Y, whereas the card branch passes 1.
                int changedInstance = d_2.Y(49);
                EventScreens.EventScreen(this.event, this.callback, f2, changedInstance);
                return Unit.INSTANCE;
            case 1:
                int changedInstance2 = d_2.Y(49);
                EventScreens.EventScreen(this.event, this.callback, f2, changedInstance2);
                return Unit.INSTANCE;
            default:
                int changedInstance3 = d_2.Y(1);
                LiveHubScreensKt.EventCard(this.event, this.callback, f2, changedInstance3);
                return Unit.INSTANCE;
        }
    }
}
