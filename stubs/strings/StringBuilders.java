// Compile-only stand-in for a library class that the library-internal event/ files name but no file declares.
package strings;

public final class StringBuilders {
    public static String appendAndBuild(String value, String suffix, StringBuilder builder) {
        return null;
    }
}
