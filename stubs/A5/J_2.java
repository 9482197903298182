// Compile-only stand-in for a minified library class.
package A5;

public final class J_2 implements Runnable {
    public J_2(int kind, Object target) {
    }

    public void run() {
    }
}
