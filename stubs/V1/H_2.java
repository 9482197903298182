// Compile-only stand-in for a minified library class.
package V1;

public class H_2 {
    public static final H_2 B = new H_2();
}
