// Compile-only stand-in for a minified library class.
package h;

public class i_2 {
    public java.util.Map a;
    public java.util.Set d;
    public java.util.Map e;
    public java.util.Map f;
    public java.util.Map g;

    public void a(int requestCode, int resultCode, android.content.Intent data) {
    }
}
