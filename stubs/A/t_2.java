// Compile-only stand-in for a minified library class.
package A;

public class t_2 {
}
