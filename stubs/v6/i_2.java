// Compile-only stand-in for a minified library class.
package v6;

public abstract class i_2 implements t6.c_2 {
    public i_2(int arity, t6.c_2 completion) {}
    public abstract t6.c_2 create(Object value, t6.c_2 completion);
    public abstract Object invokeSuspend(Object result);
}
