package worker.protocol;

/**
 * Holds the same three constants, in the same order, as EncodingOptionsCase.
 */
public enum EncodingPresetCase
    {
        PRESET,
        OPTIONS,
        ENCODINGOPTIONS_NOT_SET
    }
