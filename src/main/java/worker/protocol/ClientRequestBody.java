package worker.protocol;

/**
 * Final U_2 subclass implementing ClientRequestBodyOrBuilder; its constructor only passes message
 * to super.
 */
public final class ClientRequestBody extends com.google.protobuf.U_2
    implements ClientRequestBodyOrBuilder {

    public ClientRequestBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
