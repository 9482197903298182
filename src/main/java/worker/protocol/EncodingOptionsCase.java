package worker.protocol;

/**
 * Two encoding option cases, PRESET and OPTIONS, plus ENCODINGOPTIONS_NOT_SET for neither.
 */
public enum EncodingOptionsCase
    {
        PRESET,
        OPTIONS,
        ENCODINGOPTIONS_NOT_SET
    }
