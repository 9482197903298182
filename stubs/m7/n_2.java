// Compile-only stand-in for a minified library class (an HTTP/2 connection).
package m7;

public class n_2 {
    public void a(int connectionCode, int streamCode, java.io.IOException cause) {}
}
