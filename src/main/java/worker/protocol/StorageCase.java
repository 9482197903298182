package worker.protocol;

/**
 * Four storage cases plus OUTPUT_NOT_SET; ordinals follow declaration order.
 */
public enum StorageCase
    {
        S3,
        GCP,
        AZURE,
        ALIOSS,
        OUTPUT_NOT_SET
    }
