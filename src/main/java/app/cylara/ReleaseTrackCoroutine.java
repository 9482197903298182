package app.cylara;

import T.P0_2;
import T.X_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.livekit.LiveKitManager;

/**
 * This runs to completion without suspending, because invoke calls invokeSuspend directly and
 * always returns Unit.
 */
public final class ReleaseTrackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;

    public final boolean muted;

    public final LiveKitManager source;

    public final P0_2 state;

    public final X_2 flag;

    public ReleaseTrackCoroutine(boolean enabled, boolean muted, LiveKitManager source, P0_2 state, X_2 flag, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.muted = muted;
        this.source = source;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        P0_2 state = this.state;
        X_2 flag = this.flag;
        return new ReleaseTrackCoroutine(this.enabled, this.muted, this.source, state, flag, continuation);
    }

    @Override
    public final Object invoke(Object holder, Object handle) {
        ReleaseTrackCoroutine continuation = (ReleaseTrackCoroutine) create((CoroutineScope) holder, (Continuation) handle);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object observer) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, before any state is read.
        ResultKt.throwOnFailure(observer);
        // The microphone is toggled and flag cleared only when enabled is true, muted is false and
        // state is false. Any other combination leaves both untouched.
        if (this.enabled && !this.muted && !((Boolean) this.state.getValue()).booleanValue()) {
            this.source.toggleMicrophone();
            this.flag.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
