// Compile-only stand-in for a minified library class.
package h2;

public final class v_2 {
    public v_2(java.util.Map encoders, java.util.Map valueEncoders, Object fallback, int kind) {
    }
}
