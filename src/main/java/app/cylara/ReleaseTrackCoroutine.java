/*
 * Suspend block that calls toggleMicrophone on the manager and sets flag to false, but only when
 * enabled is true, muted is false and state holds false. It never suspends: invoke makes a copy
 * through create and runs its body at once.
 */
package app.cylara;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.livekit.LiveKitManager;

public final class ReleaseTrackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;

    public final boolean muted;

    public final LiveKitManager source;

    public final State state;

    public final MutableState flag;

    public ReleaseTrackCoroutine(boolean enabled, boolean muted, LiveKitManager source, State state, MutableState flag, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.muted = muted;
        this.source = source;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        State state = this.state;
        MutableState flag = this.flag;
        return new ReleaseTrackCoroutine(this.enabled, this.muted, this.source, state, flag, continuation);
    }

    @Override
    public final Object invoke(Object holder, Object handle) {
        ReleaseTrackCoroutine continuation = (ReleaseTrackCoroutine) create((CoroutineScope) holder, (Continuation) handle);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is returned either way.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object observer) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here before any state is read.
        ResultKt.throwOnFailure(observer);
        // Example: enabled true, muted false and state false toggle the microphone once; if state
        // holds true, nothing happens.
        if (this.enabled && !this.muted && !((Boolean) this.state.getValue()).booleanValue()) {
            this.source.toggleMicrophone();
            this.flag.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
