package worker.protocol;

/**
 * Holds the same five constants, in the same order, as StorageCase.
 */
public enum StorageCaseAlt
    {
        S3,
        GCP,
        AZURE,
        ALIOSS,
        OUTPUT_NOT_SET
    }
