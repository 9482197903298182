// Compile-only stand-in for a minified library class (the Compose runtime's changed-flags helper).
package runtime;

public class ComposerKt {
    public static int updateChangedFlags(int flags) { return flags; }
}
