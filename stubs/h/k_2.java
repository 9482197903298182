// Compile-only stand-in for a minified library class.
package h;

public class k_2 {
}
