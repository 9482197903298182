// Compile-only stand-in for a minified library class.
package K6;

public final class a_2 {
    public static java.nio.charset.Charset a;
}
