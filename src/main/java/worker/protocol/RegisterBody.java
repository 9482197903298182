package worker.protocol;

/**
 * Final U_2 subclass implementing RegisterBodyOrBuilder; its constructor just forwards the a0_2
 * message.
 */
public final class RegisterBody extends com.google.protobuf.U_2
    implements RegisterBodyOrBuilder {

    public RegisterBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
