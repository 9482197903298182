package worker.protocol;

/**
 * Lists five server message cases plus MESSAGE_NOT_SET; ordinals follow declaration order.
 */
public enum ServerMessageCase
    {
        REGISTER,
        AVAILABILITY,
        ASSIGNMENT,
        TERMINATION,
        PONG,
        MESSAGE_NOT_SET
    }
