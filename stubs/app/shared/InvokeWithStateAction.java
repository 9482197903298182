// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.shared;

public class InvokeWithStateAction implements C6.a_2 {
    public InvokeWithStateAction(Object... args) {}
    public Object invoke() { return null; }
}
