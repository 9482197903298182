// Compile-only stand-in for a minified library class.
package S5;

public class e_2 {
    public e_2 f;

    public void f(Object key, float value) {
    }
}
