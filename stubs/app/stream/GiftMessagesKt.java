// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.stream;

public class GiftMessagesKt {
    public static void giftMessages(Object... args) {}
}
