// Compile-only stand-in for a minified library class.
package B;

public class f0_2 {
    public Object m;
    public Object n;
    public Object o;

    public f0_2(Object m, int kind, Object n, String o) {
    }
}
