package worker.protocol;

/**
 * Final U_2 subclass; its only constructor calls super with the a0_2 message.
 */
public final class ClientQuotaBody extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {

    public ClientQuotaBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
