/*
 * Holds one shared u_2, built once with the argument 13.
 */
package app.metrics.encoding;

import Z3.u_2;

public abstract class Constants {
    public static final u_2 defaultInstance = new u_2(13);
}
