package worker.protocol;

/**
 * Final U_2 subclass implementing I0_2, whose only constructor forwards its a0_2 message to super.
 */
public final class DisconnectSignal extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {

    public DisconnectSignal(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
