// Compile-only stand-in for a minified library class: media3's Transformer, which isn't served here
// (media3-transformer and media3-effect), so starting a transform fails.
package h3;

public class Y_2 {
    public static final long u = 0L;
    public final android.os.Looper j;
    public Object r;
    public String s;
    public Y_2 o = this;
    public Object i;
    public Object n;
    public Object c;

    public Y_2(android.content.Context context, X_2 request, long maxDelayMs, Y1.s_2 listeners, e_2 assetLoaderFactory,
            Object videoFrameProcessorFactory, r_2 encoderFactory, C5.c_2 muxerFactory, android.os.Looper looper) {
        j = looper;
    }

    public void h() {
    }

    public void b(m_2 composition, O_2 output, Object a2, long a3) {
        throw new UnsupportedOperationException("Transcoding needs media3-transformer, which this build does not have.");
    }

    public void d() {
    }
}
