// Compile-only stand-in for a minified library class.
package c0;

public class b_2 {
}
