// Compile-only stand-in for a minified library class.
package A;

public class Q_2 {
}
