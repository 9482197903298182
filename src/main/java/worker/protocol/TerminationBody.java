package worker.protocol;

/**
 * Final U_2 subclass implementing TerminationBodyOrBuilder; its constructor only forwards the a0_2
 * message.
 */
public final class TerminationBody extends com.google.protobuf.U_2
    implements TerminationBodyOrBuilder {

    public TerminationBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
