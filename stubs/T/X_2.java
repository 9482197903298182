// Compile-only stand-in for a minified library class.
package T;

public interface X_2<T> extends P0_2<T> {
    T getValue();
    void setValue(T value);
}
