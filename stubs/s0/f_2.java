// Compile-only stand-in for a minified library class.
package s0;

public class f_2 {
}
