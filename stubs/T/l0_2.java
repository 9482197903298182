// Compile-only stand-in for a minified library class.
package T;

public class l0_2 {
    public Object d;
    public void f(Object restart) {}
}
