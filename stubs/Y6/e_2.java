// Compile-only stand-in for a minified library class.
package Y6;

public class e_2 {
    public String[] e;
    public e_2[] f;

    public String a() {
        return null;
    }
}
