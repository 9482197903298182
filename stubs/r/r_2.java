// Compile-only stand-in for a minified library class.
package r;

public class r_2 {
}
