/*
 * Builds, once at class load, a v_2 registry that maps each record class to its encoder's single
 * INSTANCE.
 */
package app.metrics.encoding;

import h2.v_2;

import java.util.HashMap;

public abstract class EncoderRegistry {
    public static final v_2 registry;

    static {
        // Only encoders receives entries; valueEncoders stays empty.
        HashMap encoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        // EncoderRegistry.class itself maps to UnsupportedEncoder, whose encode call always
        // throws.
        encoders.put(EncoderRegistry.class, UnsupportedEncoder.INSTANCE);
        valueEncoders.remove(EncoderRegistry.class);
        encoders.put(i4.a_2.class, ClientMetricsEncoder.INSTANCE);
        valueEncoders.remove(i4.a_2.class);
        encoders.put(i4.g_2.class, TimeWindowEncoder.INSTANCE);
        valueEncoders.remove(i4.g_2.class);
        encoders.put(i4.e_2.class, LogEventEncoder.INSTANCE);
        valueEncoders.remove(i4.e_2.class);
        encoders.put(i4.d_2.class, EventsDroppedEncoder.INSTANCE);
        valueEncoders.remove(i4.d_2.class);
        encoders.put(i4.b_2.class, StorageMetricsEncoder.INSTANCE);
        valueEncoders.remove(i4.b_2.class);
        encoders.put(i4.f_2.class, CacheSizeEncoder.INSTANCE);
        valueEncoders.remove(i4.f_2.class);
        // Both maps are copied into new HashMaps before they reach v_2, so the local maps are not
        // the ones it holds.
        registry = new v_2(new HashMap(encoders), new HashMap(valueEncoders), p5.g_2.a, 14);
    }
}
