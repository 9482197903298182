// Compile-only stand-in for a minified library class.
package P;

public final class U3_2 {
    public static void b(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            long a6, Object a7, long a8, int a9, boolean a10, int a11, int a12, Object a13, T.p_2 composer,
            int changed, int changed1, int defaults) {
    }

    public static void b(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            long a6, Object a7, long a8, int a9, boolean a10, int a11, int a12, Object a13,
            androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
    }
}
