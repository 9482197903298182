// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.auth2;

public class AuthScreens {
    public static Object stateMarker;
}
