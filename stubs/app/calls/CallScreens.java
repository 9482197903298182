// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.calls;

public class CallScreens {
    public static void callToggle(Object... args) {}
    public static void callRecordItem(Object... args) {}
}
