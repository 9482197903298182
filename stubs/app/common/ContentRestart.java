// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.common;

public class ContentRestart {
    public ContentRestart(Object... args) {}
}
