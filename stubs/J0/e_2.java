// Compile-only stand-in for a minified library class.
package J0;

public class e_2 extends RuntimeException {
}
