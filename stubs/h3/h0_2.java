// Compile-only stand-in for a minified library class.
package h3;

public class h0_2 {
    public h0_2(int bitrate, int a1, int a2, boolean a3) {
    }
}
