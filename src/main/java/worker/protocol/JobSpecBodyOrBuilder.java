package worker.protocol;

/**
 * Interface implemented by JobSpecBody that adds no members to I0_2.
 */
public interface JobSpecBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
