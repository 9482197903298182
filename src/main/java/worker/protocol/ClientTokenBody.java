package worker.protocol;

/**
 * Final U_2 subclass whose only constructor forwards the given a0_2 argument.
 */
public final class ClientTokenBody extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {

    public ClientTokenBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
