// Compile-only stand-in for a minified library class.
package C6;

public interface f_2 {
    Object invoke(Object p0, Object p1, Object p2);
}
