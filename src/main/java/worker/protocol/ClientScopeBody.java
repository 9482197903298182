package worker.protocol;

/**
 * Final U_2 subclass implementing ClientScopeBodyOrBuilder, built only by forwarding an a0_2.
 */
public final class ClientScopeBody extends com.google.protobuf.U_2
    implements ClientScopeBodyOrBuilder {

    public ClientScopeBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
