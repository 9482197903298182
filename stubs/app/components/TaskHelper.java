// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.components;

public class TaskHelper {
    public static void flagsButton(Object... args) {}
    public static void toggleRow(Object... args) {}
    public static void toggleWithActions(Object... args) {}
    public static void longValueRow(Object... args) {}
    public static void twoTextAction(Object... args) {}
    public static void twoTextLabel(Object... args) {}
    public static void reelItem(Object... args) {}
    public static void textButton(Object... args) {}
    public static void textLabel(Object... args) {}
    public static void labeledTextField(Object... args) {}
}
