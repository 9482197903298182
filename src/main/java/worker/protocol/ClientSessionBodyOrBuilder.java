package worker.protocol;

/**
 * Interface implemented by ClientSessionBody, declaring nothing beyond I0_2's members.
 */
public interface ClientSessionBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
