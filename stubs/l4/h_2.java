// Compile-only stand-in for a minified library class.
package l4;

public class h_2 {
    public h_2 d;

    public void a(app.metrics.encoding.TransportContext context, int attempt, boolean force) {
    }
}
