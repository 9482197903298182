// Compile-only stand-in for a minified library class.
package j3;

public class a_2 {
    public a_2 b;

    public void m(int code, Object argument) {
    }
}
