// Compile-only stand-in for a minified library class.
package u6;

public enum a_2 {
    COROUTINE_SUSPENDED;
}
