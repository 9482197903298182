package worker.protocol;

/**
 * Final U_2 subclass implementing ClientChannelBodyOrBuilder; the constructor just calls super
 * with message.
 */
public final class ClientChannelBody extends com.google.protobuf.U_2
    implements ClientChannelBodyOrBuilder {

    public ClientChannelBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
