// Compile-only stand-in for an app part that only lowered code names (a click action over two states).
package app.ui;

public final class StateAction {
    public StateAction(Object first, Object second, int kind) {}
}
