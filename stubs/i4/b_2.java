// Compile-only stand-in for a minified library class.
package i4;

public final class b_2 {
    public Object a;
}
