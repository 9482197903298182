package worker.protocol;

/**
 * Final U_2 subclass implementing SimulateJobBodyOrBuilder, built only by forwarding an a0_2.
 */
public final class SimulateJobBody extends com.google.protobuf.U_2
    implements SimulateJobBodyOrBuilder {

    public SimulateJobBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
