package worker.protocol;

/**
 * Final U_2 subclass implementing LeaseBodyOrBuilder; its constructor only forwards the a0_2
 * message.
 */
public final class ClientLeaseBody extends com.google.protobuf.U_2
    implements LeaseBodyOrBuilder {
    public ClientLeaseBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
