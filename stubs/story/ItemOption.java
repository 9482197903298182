// Compile-only stand-in for an app part that only lowered code names: the story item options' slot contents.
package story;

public final class ItemOption {
    public static Object FIRST;
    public static Object SECOND;
    public static Object THIRD;
}
