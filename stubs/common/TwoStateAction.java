// Compile-only stand-in for an app part that only lowered code names (a click action over two states).
package common;

public final class TwoStateAction {
    public TwoStateAction(Object first, Object second, int kind) {}
}
