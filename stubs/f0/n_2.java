// Compile-only stand-in for a minified library class.
package f0;

public final class n_2 implements q_2 {
    public static n_2 l;
}
