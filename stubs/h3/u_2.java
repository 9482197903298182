// Compile-only stand-in for a minified library class.
package h3;

public class u_2 {
    public u_2(V1.E_2 item, boolean removeAudio, boolean removeVideo, long durationUs, int frameRate, w_2 effects) {
    }
}
