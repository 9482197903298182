// Compile-only stand-in for a minified library class.
package event;

public class c_2 {
}
