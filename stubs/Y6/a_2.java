// Compile-only stand-in for a minified library class.
package Y6;

public class a_2 {
    public static void a(Object builder, String name, Object descriptor) {}
}
