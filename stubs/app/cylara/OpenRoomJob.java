// Compile-only stand-in for an app part that only lowered code names: the coroutine form of opening an audio room.
package app.cylara;

public final class OpenRoomJob {
    public OpenRoomJob(Object... args) {}
}
