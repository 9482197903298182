// Compile-only stand-in for a minified library class (an HTTP/2 frame reader).
package m7;

public class r_2 implements java.io.Closeable {
    public boolean a(boolean requireSettings, Object handler) { return false; }
    public void close() {}
}
