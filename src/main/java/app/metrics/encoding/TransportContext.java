/*
 * Names where and how events are sent: a backend name, optional extra bytes and a priority.
 * Equality and hashing compare the byte array by content, and toString shows those bytes as
 * Base64.
 */
package app.metrics.encoding;

import A.b_2;
import A5.h_2;
import event.d_2;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] payload;
    public final d_2 priority;

    public TransportContext(String backendName, byte[] payload, d_2 priority) {
        this.backendName = backendName;
        this.payload = payload;
        this.priority = priority;
    }

    /**
     * New builders start with priority d_2.DEFAULT, so a context built without setting a priority
     * gets that value.
     */
    public static h_2 builder() {
        h_2 builder = new h_2(27, false);
        builder.o = d_2.DEFAULT;
        return builder;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext other = (TransportContext) obj;
            // Arrays.equals compares bytes by content and treats two null payloads as equal;
            // backendName and priority must be non-null.
            if (this.backendName.equals(other.backendName) && Arrays.equals(this.payload, other.payload) && this.priority.equals(other.priority)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode matches the content-based equals and gives 0 for a null payload.
        return ((((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.payload)) * 1000003) ^ this.priority.hashCode();
    }

    public final String toString() {
        byte[] payload = this.payload;
        // A null payload prints as empty text; otherwise NO_WRAP keeps the Base64 on one line.
        return b_2.j(payload == null ? "" : Base64.encodeToString(payload, Base64.NO_WRAP), ")", new StringBuilder("TransportContext(").append(this.backendName).append(", ").append(this.priority).append(", "));
    }
}
