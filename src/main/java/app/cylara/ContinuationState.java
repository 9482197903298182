package app.cylara;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the suspended locals of {@link LiveHubScreensKt#loadLiveStreams}.
 */
public final class ContinuationState extends ContinuationImpl {

    public MutableState firstState;

    public MutableState secondState;

    public MutableState thirdState;

    public List list;

    public LinkedHashMap map;

    public Iterator iterator;

    public LinkedHashMap targetMap;

    public Object item;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are
        // kept.
        this.label |= Integer.MIN_VALUE;
        // The other arguments are passed as null, so the only state handed back to loadLiveStreams
        // is the fields of this object.
        return LiveHubScreensKt.loadLiveStreams(null, null, null, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }
}
