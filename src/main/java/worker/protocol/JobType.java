package worker.protocol;

/**
 * Maps job types to the numbers 0 and 1, with UNRECOGNIZED holding -1.
 */
public enum JobType
        implements com.google.protobuf.g0_2
    {
        JT_ROOM(0),
        JT_PUBLISHER(1),
        UNRECOGNIZED(-1),
        ;

        @Override
        public final int a()
        {
            // UNRECOGNIZED's -1 is never returned from a(); asking for it throws instead.
            if ( this == UNRECOGNIZED ) {
                throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
            }
            return number;
        }

        
        public static JobType forNumber(int value) {
            switch (value) {
                case 0: return JT_ROOM;
                case 1: return JT_PUBLISHER;
                // Any other number, including -1, yields null rather than UNRECOGNIZED, so
                // forNumber(5) returns null.
                default: return null;
            }
        }

        public final int number;

        private JobType(int value) {
            this.number = value;
        }

    }
