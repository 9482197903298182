// Compile-only stand-in for a minified library class.
package h3;

public class e_2 {
    public java.util.List<String> a(int trackType) {
        return java.util.Collections.emptyList();
    }
}
