// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.ui.callbacks;

public class ReceiverCallback implements C6.a_2 {
    public ReceiverCallback(Object... args) {}
    public Object invoke() { return null; }
}
