package worker.protocol;

/**
 * Final U_2 subclass implementing I0_2, constructed only by forwarding its a0_2 message to super.
 */
public final class ClientStatusBody extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {

    public ClientStatusBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
