/*
 * Encodes an i4.b_2 record into an m5.e_2 output as a single storageMetrics field numbered 1;
 * EncoderRegistry maps i4.b_2 to INSTANCE.
 */
package app.metrics.encoding;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements m5.d_2 {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final m5.c_2 storageMetricsField;

    static {
        HashMap storageMetricsArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(1));
        storageMetricsField = new m5.c_2("storageMetrics", android.gov.nist.core.a_2.u(storageMetricsArgs));
    }

    @Override
    public final void a(Object source, Object context) throws IOException {
        // A source of any other type fails here with ClassCastException.
        i4.b_2 metrics = (i4.b_2) source;
        ((m5.e_2) context).e(storageMetricsField, metrics.a);
    }
}
