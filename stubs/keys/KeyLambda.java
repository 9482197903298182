// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package keys;

public class KeyLambda {
    public KeyLambda(Object... args) {}
}
