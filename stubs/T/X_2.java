// Compile-only stand-in for a minified library class (the Compose runtime's MutableState).
package T;

public interface X_2<T> extends androidx.compose.runtime.MutableState<T> {
}
