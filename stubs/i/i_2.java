// Compile-only stand-in for a minified library class.
package i;

public class i_2 {
}
