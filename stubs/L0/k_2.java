// Compile-only stand-in for a minified library class.
package L0;

public class k_2 {
}
