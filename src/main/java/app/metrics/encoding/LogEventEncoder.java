/*
 * Encodes an i4.e_2 record into an m5.e_2 output as two fields, logSource and logEventDropped,
 * numbered 1 and 2; EncoderRegistry maps i4.e_2 to INSTANCE.
 */
package app.metrics.encoding;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements m5.d_2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final m5.c_2 logEventDroppedField;
    public static final m5.c_2 logSourceField;

    static {
        HashMap logSourceArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(1));
        logSourceField = new m5.c_2("logSource", android.gov.nist.core.a_2.u(logSourceArgs));
        HashMap logEventDroppedArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(2));
        logEventDroppedField = new m5.c_2("logEventDropped", android.gov.nist.core.a_2.u(logEventDroppedArgs));
    }

    @Override
    public final void a(Object source, Object context) throws IOException {
        i4.e_2 metrics = (i4.e_2) source;
        m5.e_2 output = (m5.e_2) context;
        // Both values go through output.e, field 1 before field 2, matching the numbers set in the
        // static block.
        output.e(logSourceField, metrics.a);
        output.e(logEventDroppedField, metrics.b);
    }
}
