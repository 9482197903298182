// Compile-only stand-in for a minified library class.
package C5;

public class c_2 {
    public Object m = new h3.e_2();

    public c_2() {
    }

    public c_2(int kind) {
    }
}
