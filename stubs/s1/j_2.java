// Compile-only stand-in for a minified library class.
package s1;

public class j_2 {
}
