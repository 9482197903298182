// Compile-only stand-in for a minified library class.
package A5;

public final class K_2 {
    public K_2(Object context, String name, Object encoding, Object transformer, Object runtime) {
    }
}
