/*
 * An encoder that always refuses: encoding any source throws the exception that s.i_2.d builds
 * from it.
 */
package app.metrics.encoding;

public final class UnsupportedEncoder implements m5.d_2 {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    static {
        // The result of this call is discarded.
        m5.c_2.a("clientMetrics");
    }

    @Override
    public final void a(Object source, Object context) {
        throw s.i_2.d(source);
    }
}
