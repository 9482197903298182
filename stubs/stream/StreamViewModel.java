// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package stream;

public class StreamViewModel {
    public StreamViewModel isStarting;

    public void f(Object key, Object value) {}
}
