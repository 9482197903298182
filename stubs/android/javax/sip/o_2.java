// Compile-only stand-in for a minified library class.
package android.javax.sip;

public final class o_2 {
    public Object m;

    public o_2(int kind, boolean flag) {
    }

    public app.metrics.encoding.ComponentHolder r() {
        throw new UnsupportedOperationException();
    }
}
