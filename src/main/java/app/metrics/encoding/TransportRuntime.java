/*
 * Holds the clocks, event store and uploader used to send events, and keeps one process-wide
 * ComponentHolder from which the runtime is fetched. initialize must run before getInstance; after
 * that, newFactory builds a TransportFactoryImpl whose context targets the "cct" backend, with
 * extra bytes taken from the given destination.
 */
package app.metrics.encoding;

import A5.J_2;
import A5.h_2;
import app.metrics.encoding.k_2;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

import m3.s_2;

public final class TransportRuntime {
    /**
     * Volatile so the double-checked lock in initialize publishes a fully built holder to other
     * threads.
     */
    public static volatile ComponentHolder instance = null;
    public final s_2 monotonicClock;
    public final k4.b_2 eventStore;
    public final l4.h_2 uploader;
    public final s_2 wallClock;

    public TransportRuntime(s_2 wallClock, s_2 monotonicClock, k4.b_2 eventStore, l4.h_2 uploader, l4.j_2 uploadInitializer) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.eventStore = eventStore;
        this.uploader = uploader;
        // Building a runtime at once schedules a J_2 task for the upload initializer on that
        // initializer's executor a.
        uploadInitializer.a.execute(new J_2(28, uploadInitializer));
    }

    /**
     * Throws IllegalStateException until initialize has set the holder.
     */
    public static TransportRuntime getInstance() {
        ComponentHolder componentHolder = instance;
        if (componentHolder != null) {
            return (TransportRuntime) componentHolder.runtimeProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context context) {
        // The unsynchronized check skips locking after the first call; the second check inside the
        // lock stops two threads from both building a holder.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    android.javax.sip.o_2 componentBuilder = new android.javax.sip.o_2(17, false);
                    // Throws NullPointerException here for a null context.
                    context.getClass();
                    componentBuilder.m = context;
                    instance = componentBuilder.r();
                }
            }
        }
    }

    public final TransportFactoryImpl newFactory(k_2 supportedEncodings) {
        Set singleton;
        if (supportedEncodings != null) {
            singleton = Collections.unmodifiableSet(d4.a_2.d);
        } else {
            singleton = Collections.singleton(new c4.c_2("proto"));
        }
        h_2 superContext = TransportContext.builder();
        // A null argument throws NullPointerException here.
        supportedEncodings.getClass();
        superContext.m = "cct";
        d4.a_2 destination = (d4.a_2) supportedEncodings;
        String primary = destination.a;
        String secondary = destination.b;
        // With both destination strings null there are no extra bytes; otherwise the string a_2.l
        // returns for "1$", primary, a backslash and secondary, with a null secondary passed as
        // empty text, is encoded as UTF-8.
        superContext.n = (secondary == null && primary == null) ? null : android.gov.nist.core.a_2.l("1$", primary, "\\", secondary == null ? "" : secondary).getBytes(Charset.forName("UTF-8"));
        TransportContext context = superContext.o();
        return new TransportFactoryImpl(singleton, context, this);
    }
}
