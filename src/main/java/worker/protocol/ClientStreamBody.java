package worker.protocol;

/**
 * Final U_2 subclass implementing ClientStreamBodyOrBuilder; its single constructor just forwards
 * the a0_2 message.
 */
public final class ClientStreamBody extends com.google.protobuf.U_2
    implements ClientStreamBodyOrBuilder {

    public ClientStreamBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
