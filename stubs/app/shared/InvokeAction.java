// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.shared;

public class InvokeAction implements C6.a_2 {
    public InvokeAction(Object... args) {}
    public Object invoke() { return null; }
}
