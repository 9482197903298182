package worker.protocol;

/**
 * Final U_2 subclass implementing ClientLabelBodyOrBuilder; construction just forwards the a0_2
 * message.
 */
public final class ClientLabelBody extends com.google.protobuf.U_2
    implements ClientLabelBodyOrBuilder {

    public ClientLabelBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
