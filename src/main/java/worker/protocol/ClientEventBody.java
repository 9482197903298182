package worker.protocol;

/**
 * Final U_2 subclass implementing ClientEventBodyOrBuilder, constructed only by forwarding an
 * a0_2.
 */
public final class ClientEventBody extends com.google.protobuf.U_2
    implements ClientEventBodyOrBuilder {

    public ClientEventBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
