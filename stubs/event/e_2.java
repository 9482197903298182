// Compile-only stand-in for a minified library class.
package event;

public interface e_2 {
}
