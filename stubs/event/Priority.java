// Compile-only stand-in for a library class that the library-internal event/ files name but no file declares.
package event;

public enum Priority {
    DEFAULT
}
