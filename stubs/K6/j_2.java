// Compile-only stand-in for a minified library class.
package K6;

public class j_2 {
    public Object k(Integer value) {
        return null;
    }
}
