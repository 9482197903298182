// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.profile;

public class DismissErrorAction implements C6.a_2 {
    public DismissErrorAction(Object... args) {}
    public Object invoke() { return null; }
}
