package worker.protocol;

/**
 * Final U_2 subclass; the sole constructor passes its a0_2 message straight up.
 */
public final class ClientZoneBody extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {

    public ClientZoneBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
