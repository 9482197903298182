package worker.protocol;

/**
 * Final U_2 subclass implementing ClientMetaBodyOrBuilder, built only by forwarding an a0_2.
 */
public final class ClientMetaBody extends com.google.protobuf.U_2
    implements ClientMetaBodyOrBuilder {
    public ClientMetaBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
