// Compile-only stand-in for a minified library class (the Compose runtime's State).
package T;

public interface P0_2<T> extends androidx.compose.runtime.State<T> {
    T getValue();
}
