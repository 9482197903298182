// Stand-in for a library hash helper (readable pseudonym) that GiftPose.hashCode calls: folds a float into a running hash.
package util;

public final class BooleanHashUtil {
    private BooleanHashUtil() {
    }

    public static int combine(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
