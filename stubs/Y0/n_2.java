// Compile-only stand-in for a minified library class.
package Y0;

public class n_2 {
    public long b() {
        return 0L;
    }

    public Object c() {
        return null;
    }

    public float a() {
        return 0f;
    }
}
