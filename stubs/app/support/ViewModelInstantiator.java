// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.support;

public final class ViewModelInstantiator {
    public static <T> T create(Class<T> modelClass) {
        return null;
    }
}
