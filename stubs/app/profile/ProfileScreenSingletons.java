// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.profile;

public class ProfileScreenSingletons {
    public static Object messageButtonContent;
    public static Object reportButtonContent;
    public static Object pendingDialogIcon;
    public static Object pendingDialogTitle;
}
