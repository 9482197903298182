// Compile-only stand-in for a minified library class.
package C;

public class e_2 extends H_2 {
}
