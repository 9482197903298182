package worker.protocol;

/**
 * Lists nine event cases plus SCENARIO_NOT_SET; the constants carry no numbers, so ordinals follow
 * declaration order.
 */
public enum EventCase
    {
        SPEAKER_UPDATE,
        NODE_FAILURE,
        MIGRATION,
        SERVER_LEAVE,
        SWITCH_CANDIDATE_PROTOCOL,
        SUBSCRIBER_BANDWIDTH,
        DISCONNECT_SIGNAL_ON_RESUME,
        DISCONNECT_SIGNAL_ON_RESUME_NO_MESSAGES,
        LEAVE_REQUEST_FULL_RECONNECT,
        SCENARIO_NOT_SET
    }
