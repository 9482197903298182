/*
 * Writes a cache-size record, read from an i4.f_2, into an m5.e_2 output as two named, numbered
 * fields; callers reach it through the single INSTANCE, which EncoderRegistry maps to i4.f_2.
 */
package app.metrics.encoding;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements m5.d_2 {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final m5.c_2 currentCacheSizeBytesField;
    public static final m5.c_2 maxCacheSizeBytesField;

    static {
        // The number given to p5.a_2 is 1 here and 2 for the max field below, so each field name
        // gets its own number.
        HashMap currentCacheSizeBytesArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(1));
        currentCacheSizeBytesField = new m5.c_2("currentCacheSizeBytes", android.gov.nist.core.a_2.u(currentCacheSizeBytesArgs));
        HashMap maxCacheSizeBytesArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(2));
        maxCacheSizeBytesField = new m5.c_2("maxCacheSizeBytes", android.gov.nist.core.a_2.u(maxCacheSizeBytesArgs));
    }

    @Override
    public final void a(Object source, Object context) throws IOException {
        i4.f_2 metrics = (i4.f_2) source;
        m5.e_2 output = (m5.e_2) context;
        // Both values go through output.a, the current size (value a) before the max (value b).
        output.a(currentCacheSizeBytesField, metrics.a);
        output.a(maxCacheSizeBytesField, metrics.b);
    }
}
