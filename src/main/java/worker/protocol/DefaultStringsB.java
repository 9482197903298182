package worker.protocol;

/**
 * Holds one static B0 constant, both halves using K1_2.STRING with empty string defaults.
 */
public abstract class DefaultStringsB {
    public static final com.google.protobuf.B0 emptyStringPair =
        new com.google.protobuf.B0(com.google.protobuf.K1_2.STRING, "", com.google.protobuf.K1_2.STRING, "");
}
