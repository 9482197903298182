// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.invite;

public class InviteSheetTexts {
    public static Object searchLabel;
    public static Object searchPlaceholder;
}
