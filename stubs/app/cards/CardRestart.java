// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.cards;

public class CardRestart {
    public CardRestart(Object... args) {}
}
