// Compile-only stand-in for a minified library class.
package y3;

public final class s_2 {
    public static void h(int index, int size) {
    }

    public static int C(int[] values, int target, int start, int end) {
        return -1;
    }

    public static void l(int fromIndex, int toIndex, int size) {
    }
    public static s0.f_2 y() { return null; }
}
