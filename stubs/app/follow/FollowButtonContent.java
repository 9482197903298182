// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.follow;

public class FollowButtonContent {
    public FollowButtonContent(Object... args) {}
}
