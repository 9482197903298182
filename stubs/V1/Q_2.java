// Compile-only stand-in for a minified library class.
package V1;

public interface Q_2 {
    void k(V1.o0_2 size);

    void l(boolean enabled);

    void u(boolean active);

    void E(int first, int second);

    void q(int code);

    void B(int index, V1.S_2 first, V1.S_2 second);

    void n(Object value);
}
