// Compile-only stand-in for a minified library class.
package Y1;

public class s_2 {
    public s_2(android.os.Looper looper, y_2 clock, Object event) {
    }

    public void a(Object listener) {
    }
}
