// Compile-only stand-in for a minified library class.
package P;

public class I2_2 {
    public static void b(Object... args) {}
}
