// Compile-only stand-in for a minified library class.
package s;

public final class i_2 {
    public static RuntimeException d(Object value) {
        return new UnsupportedOperationException();
    }
}
