package worker.protocol;

/**
 * Interface implemented by ClientLeaseBody, declaring nothing beyond I0_2's members.
 */
public interface LeaseBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
