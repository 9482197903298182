/*
 * Holds one event: a transport name, an optional integer code, an encoded payload, wall-clock and
 * uptime timestamps, and a map of string metadata. It offers metadata lookups that give defaults
 * for missing keys, a copy into an x_2 builder, and equality and hashing over all six fields.
 */
package app.metrics.encoding;

import A5.x_2;
import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final Map autoMetadata;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final String transportName;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    /**
     * A missing key gives an empty string, never null.
     */
    public final String getMetadata(String key) {
        String value = (String) this.autoMetadata.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * A missing key gives 0; a present value is parsed as a decimal int, so "42" gives 42, and a
     * non-numeric value such as "abc" throws NumberFormatException.
     */
    public final int getMetadataInt(String key) {
        String value = (String) this.autoMetadata.get(key);
        if (value == null) {
            return 0;
        }
        return Integer.valueOf(value).intValue();
    }

    public final x_2 toBuilder() {
        x_2 builder = new x_2();
        String transportName = this.transportName;
        // transportName and encodedPayload must be non-null for the builder, so null in either
        // throws here; a null code is carried over as is.
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.m = transportName;
        builder.n = this.code;
        EncodedPayload encodedPayload = this.encodedPayload;
        if (encodedPayload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        builder.o = encodedPayload;
        builder.p = this.eventMillis;
        builder.q = this.uptimeMillis;
        // The builder gets its own copy of the metadata map, so changes made through it do not
        // reach this event's map.
        builder.r = new HashMap(this.autoMetadata);
        return builder;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventInternal) {
            EventInternal other = (EventInternal) obj;
            // code is compared null-safely; transportName, encodedPayload and autoMetadata must be
            // non-null or this throws NullPointerException.
            if (this.transportName.equals(other.transportName) && (this.code == null ? other.code == null : this.code.equals(other.code)) && this.encodedPayload.equals(other.encodedPayload) && this.eventMillis == other.eventMillis && this.uptimeMillis == other.uptimeMillis && this.autoMetadata.equals(other.autoMetadata)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Each field's hash is folded in with the multiplier 1000003, in the same field order that
        // equals compares them.
        int result = (this.transportName.hashCode() ^ 1000003) * 1000003;
        Integer code = this.code;
        int codeHash = code == null ? 0 : code.hashCode();
        int payloadHash = this.encodedPayload.hashCode();
        long eventMillis = this.eventMillis;
        long uptimeMillis = this.uptimeMillis;
        // Each long is folded to an int by XOR of its high and low halves: eventMillis 0x100000005
        // becomes 1 ^ 5 = 4.
        return ((((((payloadHash ^ ((result ^ codeHash) * 1000003)) * 1000003) ^ ((int) (eventMillis ^ (eventMillis >>> 32)))) * 1000003) ^ ((int) (uptimeMillis ^ (uptimeMillis >>> 32)))) * 1000003) ^ this.autoMetadata.hashCode();
    }

    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
