// Compile-only stand-in for a minified library class.
package h3;

public class w_2 {
    public static final w_2 c = new w_2(null, null);

    public w_2(java.util.List<Object> audio, java.util.List<Object> video) {
    }
}
