// Compile-only stand-in for a minified library class.
package V1;

public class B_2 {
    public long e;

    public B_2(android.net.Uri uri, Object a1, Object a2, java.util.List a3, Object a4, long a5) {
    }
}
