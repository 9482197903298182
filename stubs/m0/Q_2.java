// Compile-only stand-in for a minified library class.
package m0;

public class Q_2 extends r_2 {
}
