/*
 * Encodes an i4.g_2 time window into an m5.e_2 output as startMs, numbered 1, and endMs, numbered
 * 2; EncoderRegistry maps i4.g_2 to INSTANCE.
 */
package app.metrics.encoding;

import java.io.IOException;
import java.util.HashMap;

public final class TimeWindowEncoder implements m5.d_2 {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
    public static final m5.c_2 endMsField;
    public static final m5.c_2 startMsField;

    static {
        HashMap startMsArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(1));
        startMsField = new m5.c_2("startMs", android.gov.nist.core.a_2.u(startMsArgs));
        HashMap endMsArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(2));
        endMsField = new m5.c_2("endMs", android.gov.nist.core.a_2.u(endMsArgs));
    }

    @Override
    public final void a(Object source, Object context) throws IOException {
        i4.g_2 window = (i4.g_2) source;
        m5.e_2 output = (m5.e_2) context;
        // Both bounds go through output.a, the start (value a) before the end (value b).
        output.a(startMsField, window.a);
        output.a(endMsField, window.b);
    }
}
