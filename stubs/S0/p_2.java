// Compile-only stand-in for a minified library class.
package S0;

public class p_2 {
}
