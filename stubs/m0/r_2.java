// Compile-only stand-in for a minified library class.
package m0;

public class r_2 {
}
