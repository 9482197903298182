// Compile-only stand-in for media3-effect's DefaultVideoFrameProcessor (media3-effect 1.5.1 is not served).
package androidx.media3.effect;

public final class DefaultVideoFrameProcessor {
    public static final class Factory {
        public static final class Builder {
            /**
             * Here build gives an empty Factory with no create method; media3's Builder gives a
             * Factory that keeps its settings and creates processors.
             */
            public Factory build() {
                return new Factory();
            }
        }
    }
}
