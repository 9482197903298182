package worker.protocol;

/**
 * STREAM, FILE and SEGMENTS result cases plus RESULT_NOT_SET; ordinals follow this order.
 */
public enum ResultCase
    {
        STREAM,
        FILE,
        SEGMENTS,
        RESULT_NOT_SET
    }
