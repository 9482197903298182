// Compile-only stand-in for a minified library class.
package s0;

public class e_2 {
    public e_2(Object... args) {}
    public static Object a(Object... args) { return null; }
    public s0.f_2 b() { return null; }
    public e_2(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
    }
    public static void a(e_2 builder, Object pathData, m0.V_2 fill) {
    }
}
