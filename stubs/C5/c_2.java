// Compile-only stand-in for a minified library class.
package C5;

public class c_2 {
}
