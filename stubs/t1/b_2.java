// Compile-only stand-in for a minified library class.
package t1;

public class b_2 extends Exception {
}
