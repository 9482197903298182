package worker.protocol;

/**
 * Final U_2 subclass with a single constructor delegating the a0_2 message.
 */
public final class SwitchCandidate extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {

    public SwitchCandidate(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
