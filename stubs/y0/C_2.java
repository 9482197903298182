// Compile-only stand-in for a minified library class.
package y0;

public class C_2 {
}
