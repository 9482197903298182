// Compile-only stand-in for a minified library class.
package C0;

public class P_2 {
    public static void d(P_2 scope, C0.Q_2 placeable, int x, int y) {
    }

    public static void g(P_2 scope, C0.Q_2 placeable, int x, int y) {
    }
}
