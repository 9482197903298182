// Compile-only stand-in for a minified library class.
package h3;

public class X_2 {
    public String b;
    public String c;

    public X_2(int a0, int a1, String audioMimeType, String videoMimeType) {
        b = audioMimeType;
        c = videoMimeType;
    }
}
