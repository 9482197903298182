// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.home;

public class SerializerFactory {
    public SerializerFactory(Object... args) {}
}
