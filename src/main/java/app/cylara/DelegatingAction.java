package app.cylara;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.livekit.LiveKitManager;
import app.core.model.CylaRaSummary;

/**
 * Both modes make the identical launchJoinRoom call, so mode has no effect on behaviour. The
 * callback and room are passed on unchanged as the last two arguments, after scope, flag, source
 * and enabled.
 */
public final class DelegatingAction implements Function0 {

    public final int mode;

    public final CoroutineScope scope;

    public final MutableState flag;

    public final LiveKitManager source;

    public final boolean enabled;

    public final Function0 callback;

    public final CylaRaSummary room;

    public DelegatingAction(CoroutineScope scope, MutableState flag, LiveKitManager source, boolean enabled, Function0 callback, CylaRaSummary room, int i) {
        this.mode = i;
        this.scope = scope;
        this.flag = flag;
        this.source = source;
        this.enabled = enabled;
        this.callback = callback;
        this.room = room;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Function0 onJoined = this.callback;
        CylaRaSummary room = this.room;
        switch (mode) {
            case 0:
                LiveHubScreensKt.launchJoinRoom(this.scope, this.flag, this.source, this.enabled, onJoined, room);
                return Unit.INSTANCE;
            default:
                LiveHubScreensKt.launchJoinRoom(this.scope, this.flag, this.source, this.enabled, onJoined, room);
                return Unit.INSTANCE;
        }
    }
}
