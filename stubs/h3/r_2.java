// Compile-only stand-in for a minified library class.
package h3;

public class r_2 {
    public h0_2 n;

    public r_2(android.content.Context context) {
    }

    public r_2(r_2 builder) {
    }
}
