// Compile-only stand-in for a minified library class.
package V1;

public class q_2 {
    public int v;

    public q_2(V1.p_2 builder) {
    }

    public V1.p_2 a() {
        return null;
    }
}
