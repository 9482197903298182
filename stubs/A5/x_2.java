// Compile-only stand-in for a minified library class.
package A5;

public final class x_2 {
    public String m;
    public Integer n;
    public app.metrics.encoding.l_2 o;
    public long p;
    public long q;
    public java.util.Map r;
}
