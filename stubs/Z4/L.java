// Compile-only stand-in for a minified library class.
package Z4;

public class L {
    public L(int capacity) {
    }

    public void a(Object item) {
    }

    public void b(Object[] items) {
    }

    public java.util.List<Object> g() {
        return java.util.Collections.emptyList();
    }
}
