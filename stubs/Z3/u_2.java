// Compile-only stand-in for a minified library class.
package Z3;

public final class u_2 {
    public u_2(int kind) {
    }
}
