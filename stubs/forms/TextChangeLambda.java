// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package forms;

public class TextChangeLambda {
    public TextChangeLambda(Object... args) {}
}
