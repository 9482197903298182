// Compile-only stand-in for a minified library class.
package y0;

public class q_2 {
    public int i;
    public long a;
    public long b;
    public long c;
    public boolean d;

    public boolean b() {
        return false;
    }

    public void a() {
    }
}
