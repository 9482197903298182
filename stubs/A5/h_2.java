// Compile-only stand-in for a minified library class.
package A5;

public final class h_2 {
    public String m;
    public byte[] n;
    public event.d_2 o;

    public h_2(int kind, boolean flag) {
    }

    public app.metrics.encoding.TransportContext o() {
        throw new UnsupportedOperationException();
    }
}
