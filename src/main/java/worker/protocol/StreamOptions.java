package worker.protocol;

/**
 * Interface extending I0_2 that declares no methods of its own.
 */
public interface StreamOptions
    extends com.google.protobuf.I0_2 {
}
