// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.actions;

public class ActionLambda {
    public ActionLambda(Object... args) {}
}
