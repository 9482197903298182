// Compile-only stand-in for an app part that only lowered code names: the coroutine form of createEventJob.
package app.cylara;

public final class CreateEventJob {
    public CreateEventJob(Object... args) {}
}
