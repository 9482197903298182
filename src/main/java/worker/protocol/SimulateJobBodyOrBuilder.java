package worker.protocol;

/**
 * Interface implemented by SimulateJobBody, declaring nothing beyond I0_2's members.
 */
public interface SimulateJobBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
