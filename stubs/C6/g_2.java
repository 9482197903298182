// Compile-only stand-in for a minified library class.
package C6;

public interface g_2 {
    Object a(Object p0, Object p1, Object p2, Object p3);
}
