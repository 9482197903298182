package worker.protocol;

/**
 * Interface implemented by AvailabilityBody, adding nothing beyond what I0_2 declares.
 */
public interface AvailabilityBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
