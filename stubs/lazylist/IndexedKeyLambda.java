// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package lazylist;

public class IndexedKeyLambda {
    public IndexedKeyLambda(Object... args) {}
}
