// Compile-only stand-in for a minified library class.
package c0;

public interface m_2 {
    Object a(Object value);

    Object e(c0.b_2 scope, Object value);
}
