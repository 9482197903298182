// Compile-only stand-in for a minified library class.
package g2;

public class a_2 {
}
