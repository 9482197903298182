/*
 * Holds a mutable placement for a gift (x, y, scale and rotation), with equals, hashCode and
 * toString computed over those four floats.
 */
package app.stream;

import util.BooleanHashUtil;

public final class GiftPose {
    public float x;
    public float y;
    public float scale;
    public float rotation;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GiftPose)) {
            return false;
        }
        GiftPose pose = (GiftPose) other;
        // Float.compare counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // and equals applies this to each field in turn.
        if (Float.compare(this.x, pose.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, pose.y) != 0) {
            return false;
        }
        if (Float.compare(this.scale, pose.scale) != 0) {
            return false;
        }
        return Float.compare(this.rotation, pose.rotation) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds x, y, scale and rotation in that order with multiplier 31. The hash of x is
        // multiplied by 31 before y and then scale are combined in, and the hash of rotation is
        // added last.
        return Float.hashCode(this.rotation) + BooleanHashUtil.combine(
            this.scale, BooleanHashUtil.combine(this.y, Float.hashCode(this.x) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        float f = this.x;
        float f2 = this.y;
        float f3 = this.scale;
        float f4 = this.rotation;
        StringBuilder sb = new StringBuilder("GiftPose(x=");
        sb.append(f);
        sb.append(", y=");
        sb.append(f2);
        sb.append(", scale=");
        sb.append(f3);
        sb.append(", rotation=");
        sb.append(f4);
        sb.append(")");
        return sb.toString();
    }
}
