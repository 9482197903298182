// Compile-only stand-in for an app part that only lowered code names: the coroutine form of runSendGift.
package app.stream;

public final class SendGiftJob2 {
    public SendGiftJob2(Object... args) {}
}
