/*
 * Encodes an i4.d_2 dropped-events record into an m5.e_2 output as a count field and a reason
 * field; the single INSTANCE is the one EncoderRegistry maps to i4.d_2.
 */
package app.metrics.encoding;

import java.io.IOException;
import java.util.HashMap;

public final class EventsDroppedEncoder implements m5.d_2 {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final m5.c_2 eventsDroppedCountField;
    public static final m5.c_2 reasonField;

    static {
        HashMap eventsDroppedCountArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(1));
        eventsDroppedCountField = new m5.c_2("eventsDroppedCount", android.gov.nist.core.a_2.u(eventsDroppedCountArgs));
        // reason takes the number 3, not 2, so the two fields carry 1 and 3.
        HashMap reasonArgs = android.gov.nist.core.a_2.t(p5.e_2.class, new p5.a_2(3));
        reasonField = new m5.c_2("reason", android.gov.nist.core.a_2.u(reasonArgs));
    }

    @Override
    public final void a(Object source, Object context) throws IOException {
        i4.d_2 dropped = (i4.d_2) source;
        m5.e_2 output = (m5.e_2) context;
        // The count is written through output.a and the reason through output.e.
        output.a(eventsDroppedCountField, dropped.a);
        output.e(reasonField, dropped.b);
    }
}
