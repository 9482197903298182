// Compile-only stand-in for a minified library class.
package i4;

public final class a_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
