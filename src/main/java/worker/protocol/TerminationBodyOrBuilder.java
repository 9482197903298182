package worker.protocol;

/**
 * Interface implemented by TerminationBody that adds nothing to I0_2.
 */
public interface TerminationBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
