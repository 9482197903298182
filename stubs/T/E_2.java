// Compile-only stand-in for a minified library class (the Compose runtime's DisposableEffectResult).
package T;

public interface E_2 extends androidx.compose.runtime.DisposableEffectResult {
}
