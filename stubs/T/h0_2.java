// Compile-only stand-in for a minified library class.
package T;

public class h0_2 {
}
