// Compile-only stand-in for an app part that only lowered code names (a click action over one state).
package app.cylara;

public final class SingleStateAction {
    public SingleStateAction(Object state, int kind) {}
}
