package worker.protocol;

/**
 * Lists seven client message cases plus MESSAGE_NOT_SET; ordinals follow declaration order.
 */
public enum ClientMessageCase
    {
        REGISTER,
        AVAILABILITY,
        UPDATE_WORKER,
        UPDATE_JOB,
        PING,
        SIMULATE_JOB,
        MIGRATE_JOB,
        MESSAGE_NOT_SET
    }
