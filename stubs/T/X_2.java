// Compile-only stand-in for a minified library class (the Compose runtime's MutableState).
package T;

public interface X_2<T> extends P0_2<T>, androidx.compose.runtime.MutableState<T> {
    void setValue(T value);
}
