// Compile-only stand-in for a library flow class under a readable pseudonym.
package flows;

public final class TransformedFlow {
    public TransformedFlow(Object source, int kind) {
    }
}
