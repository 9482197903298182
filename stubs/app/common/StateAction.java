// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.common;

public class StateAction implements C6.a_2 {
    public StateAction(Object... args) {}
    public Object invoke() { return null; }
}
