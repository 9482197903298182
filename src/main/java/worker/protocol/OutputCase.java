package worker.protocol;

/**
 * Three output cases, FILE, STREAM and SEGMENTS, plus OUTPUT_NOT_SET.
 */
public enum OutputCase
    {
        FILE,
        STREAM,
        SEGMENTS,
        OUTPUT_NOT_SET
    }
