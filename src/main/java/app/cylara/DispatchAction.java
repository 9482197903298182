/*
 * Zero-argument action whose three untyped fields are cast according to mode: 0 launches an
 * OpenRoomJob through N6.G_2.v, 1 runs a callback and then reports a user id, and any other mode
 * sends a changed copy of video effects to a callback.
 */
package app.cylara;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.core.model.CylaRaSummary;
import app.core.model.User;
import app.stream.LiveVideoEffects;
import app.stream.LiveVideoFilter;

public final class DispatchAction implements Function0 {

    public final int mode;

    public final Object action;

    public final Object target;

    public final Object value;

    public DispatchAction(Object action, Object target, Object value, int i) {
        this.mode = i;
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                N6.G_2.v((S6.e_2) this.action, null, null, new OpenRoomJob((CylaRaSummary) this.target, (MutableState) this.value, null), 3);
                return Unit.INSTANCE;
            case 1:
                ((Function0) this.action).invoke();
                // The second handler in mode 1 may be null, in which case only the first runs and
                // no id is sent.
                Function1 function1 = (Function1) this.target;
                if (function1 != null) {
                    function1.invoke(((User) this.value).getId());
                }
                return Unit.INSTANCE;
            default:
                ((Function1) this.action).invoke(LiveVideoEffects.copy((LiveVideoEffects) this.target, (LiveVideoFilter) this.value, 0.0f, false, false, false, 30));
                return Unit.INSTANCE;
        }
    }
}
