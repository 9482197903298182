// Compile-only stand-in for a minified library class (a continuation implementation).
package v6;

public abstract class c_2 {
    public c_2(c_2 completion) {}
    public abstract Object invokeSuspend(Object result);
}
