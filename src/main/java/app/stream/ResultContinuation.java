/*
 * Keeps the state joinCoHost needs between suspensions: the saved request and value, the step
 * label, and the last result.
 */
package app.stream;

import app.core.model.LiveKitJoin;

/** Continuation state for {@link StreamViewModel#joinCoHost}. */
public final class ResultContinuation extends v6.c_2 {
    public Object result;
    public final StreamViewModel owner;
    public LiveKitJoin savedRequest;
    public int label;
    public Object savedValue;

    public ResultContinuation(StreamViewModel owner, v6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters joinCoHost with this object so it resumes from label; for example, label 1
        // becomes -2147483647 after the OR.
        return StreamViewModel.joinCoHost(this.owner, this);
    }
}
