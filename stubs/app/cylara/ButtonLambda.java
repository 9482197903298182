// Compile-only stand-in for a lowered helper class that lowered code names but no file declares (the clean labels are in ButtonLambda.kt).
package app.cylara;

public class ButtonLambda {
    public ButtonLambda(Object... args) {}
}
