// Compile-only stand-in for a minified library class.
package m5;

public interface e_2 {
    e_2 a(m5.c_2 field, long value);

    e_2 e(m5.c_2 field, Object value);
}
