// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package components;

public class Cards {
    public static void EntryCard(Object... args) {}
    public static void RecordCard(Object... args) {}
    public static void ActionRow(Object... args) {}
}
