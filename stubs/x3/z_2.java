// Compile-only stand-in for a minified library class (WorkManager's Data builder).
package x3;

public class z_2 {
    public z_2 b(Object value, String key) { return this; }
    public Object a() { return null; }
}
