// Compile-only stand-in for a minified library class (a serialization exception).
package W6;

public class d_2 extends IllegalArgumentException {
    public d_2(String message) { super(message); }
}
