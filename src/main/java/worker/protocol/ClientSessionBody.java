package worker.protocol;

/**
 * Final U_2 subclass implementing ClientSessionBodyOrBuilder; the constructor just forwards its
 * a0_2 argument.
 */
public final class ClientSessionBody extends com.google.protobuf.U_2
    implements ClientSessionBodyOrBuilder {

    public ClientSessionBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
