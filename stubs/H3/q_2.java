// Compile-only stand-in for a minified library class.
package H3;

public class q_2 {
    public q_2(Object... args) {}
}
