package worker.protocol;

/**
 * Final U_2 subclass implementing AvailabilityBodyOrBuilder; its constructor only forwards the
 * a0_2 message.
 */
public final class AvailabilityBody extends com.google.protobuf.U_2
    implements AvailabilityBodyOrBuilder {
    public AvailabilityBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
