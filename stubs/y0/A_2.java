// Compile-only stand-in for a minified library class.
package y0;

public class A_2 {
    public A_2 p;
    public long N;
    public java.util.List<y0.q_2> a;

    public A_2 b(y0.i_2 pass) {
        return null;
    }

    public A_2 d() {
        return null;
    }

    public long b() {
        return 0L;
    }

    public float c() {
        return 0f;
    }
}
