package worker.protocol;

/**
 * Interface implemented by PresetOptions that declares nothing beyond I0_2's members.
 */
public interface PresetOptionsOrBuilder
    extends com.google.protobuf.I0_2 {
}
