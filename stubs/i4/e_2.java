// Compile-only stand-in for a minified library class.
package i4;

public final class e_2 {
    public Object a;
    public Object b;
}
