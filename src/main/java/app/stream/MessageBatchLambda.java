/*
 * Runs as a coroutine body over a captured list of ChatMessage. A message becomes a GiftWireEvent
 * only when its content parses as a gift command and its createdAt parses as an ISO-8601 instant.
 * The event is sent to the captured channel only if EventDeduper accepts it. Messages failing
 * either parse, or turned down by the deduper, are skipped without error.
 */
package app.stream;

import java.time.Instant;
import java.util.List;

import app.core.model.ChatMessage;
import app.core.model.User;

/** Parses gift commands out of a batch of chat messages and emits each newly accepted gift event. */
public final class MessageBatchLambda extends v6.i_2 implements C6.e_2 {
    public Object scope;
    public final List items;
    public final EventDeduper deduper;
    public final P6.i_2 channel;

    public MessageBatchLambda(List list, EventDeduper eventDeduper, P6.i_2 sendChannel, t6.c_2 continuation) {
        super(2, continuation);
        this.items = list;
        this.deduper = eventDeduper;
        this.channel = sendChannel;
    }

    /**
     * Builds a fresh instance that shares the same list, deduper and channel, and keeps the
     * coroutine scope passed in obj.
     */
    @Override
    public final t6.c_2 create(Object obj, t6.c_2 continuation) {
        MessageBatchLambda lambda = new MessageBatchLambda(this.items, this.deduper, this.channel, continuation);
        lambda.scope = obj;
        return lambda;
    }

    /**
     * Creates a new body and runs invokeSuspend directly; its return value is discarded and Unit
     * is returned.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        MessageBatchLambda lambda = (MessageBatchLambda) create((N6.E_2) obj, (t6.c_2) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object it;
        p6.q_2.i($result);
        N6.E_2 scope = (N6.E_2) this.scope;
        for (ChatMessage msg : (List<ChatMessage>) items) {
            kotlin.Pair parsed = GiftMessagesKt.parseGiftCommand(msg.getContent());
            if (parsed == null) {
                continue;
            }
            // Converts createdAt to seconds since the epoch with millisecond precision: an instant
            // 1,500 ms after the epoch gives 1.5. A null or malformed string makes Instant.parse
            // throw, and the catch handles it.
            try {
                Instant parse = Instant.parse(msg.getCreatedAt());
                it = Double.valueOf(((double) parse.toEpochMilli()) / 1000.0d);
            } catch (Throwable th) {
                it = p6.q_2.a(th);
            }
            if (it instanceof p6.o_2) {
                it = null;
            }
            // Only a Double reaching this point gives a timestamp; otherwise the message is
            // dropped.
            Double ts = (Double) it;
            if (ts == null) {
                continue;
            }
            double serverTs = ts.doubleValue();
            String id = msg.getId();
            Gift gift = (Gift) parsed.getFirst();
            String giftId = gift.id;
            String giftName = gift.name;
            int quantity = ((Number) parsed.getSecond()).intValue();
            String senderId = msg.getUserId();
            User sender = msg.getUser();
            // Falls back to "Viewer" when the message has no user or the user has no username.
            String username = "Viewer";
            if (sender != null) {
                String name = sender.getUsername();
                if (name != null) {
                    username = name;
                }
            }
            GiftWireEvent wireEvent = new GiftWireEvent(id, giftId, giftName, quantity, senderId, username, serverTs);
            // The true argument is passed on every call. A false return skips the send for that
            // message.
            if (!EventDeduper.accept(deduper, wireEvent, true)) {
                continue;
            }
            this.channel.n(wireEvent);
        }
        return kotlin.Unit.INSTANCE;
    }
}
