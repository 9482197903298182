// Compile-only stand-in for a minified library class.
package h3;

public class O_2 {
    public O_2(String path, Object a1, Object a2, int a3, Object a4, Object a5) {
    }
}
