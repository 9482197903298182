/*
 * Encodes an i4.a_2 client-metrics record into an m5.e_2 output as four named fields numbered 1 to
 * 4, and is registered for i4.a_2 in EncoderRegistry. The static block builds the field
 * descriptors once at class load, and the encode method then writes the record's four values
 * through output.e in the same order as their numbers.
 */
package app.metrics.encoding;

import java.io.IOException;
import java.util.HashMap;

public final class ClientMetricsEncoder implements m5.d_2 {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final m5.c_2 appNamespaceField;
    public static final m5.c_2 globalMetricsField;
    public static final m5.c_2 logSourceMetricsField;
    public static final m5.c_2 windowField;

    static {
        // Numbering runs window 1, logSourceMetrics 2, globalMetrics 3, appNamespace 4, which is
        // the order the fields are built here, not the order they are declared above.
        HashMap windowFieldArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(1));
        windowField = new m5.c_2("window", android.gov.nist.core.a_2.u(windowFieldArgs));
        HashMap logSourceMetricsArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(2));
        logSourceMetricsField = new m5.c_2("logSourceMetrics", android.gov.nist.core.a_2.u(logSourceMetricsArgs));
        HashMap globalMetricsArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(3));
        globalMetricsField = new m5.c_2("globalMetrics", android.gov.nist.core.a_2.u(globalMetricsArgs));
        HashMap appNamespaceArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(4));
        appNamespaceField = new m5.c_2("appNamespace", android.gov.nist.core.a_2.u(appNamespaceArgs));
    }

    @Override
    public final void a(Object source, Object context) throws IOException {
        // A source of any other type fails here with ClassCastException.
        i4.a_2 metrics = (i4.a_2) source;
        m5.e_2 output = (m5.e_2) context;
        // Values a to d map in order to fields 1 to 4.
        output.e(windowField, metrics.a);
        output.e(logSourceMetricsField, metrics.b);
        output.e(globalMetricsField, metrics.c);
        output.e(appNamespaceField, metrics.d);
    }
}
