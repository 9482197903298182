// Compile-only stand-in for a minified library class.
package T;

public interface P0_2<T> {
    T getValue();
}
