/*
 * Provides twelve shared singletons, one for each kind from 0 to 11, whose two-argument invoke
 * emits one fixed piece of content through the given composer. Kinds 0, 2 and 3 pass a string with
 * f6.b_2.f to U3_2.b, and kind 1 calls P.y_2.a.a. Kind 4 pairs F4.a_2.n() with "Send gift" in
 * J1_2.b, and kinds 5 to 11 pass their string alone to U3_2.b. NavItems and TabItems wrap these
 * singletons, so the kind numbers fix which content each wrapper ends up with.
 */
package app.profile;

import P.J1_2;
import P.U3_2;

public final class ScreenLabels implements C6.e_2 {
    public static final ScreenLabels aboutText;
    public static final ScreenLabels countryText;
    public static final ScreenLabels deleteReelPrompt;
    public static final ScreenLabels displayNameText;
    public static final ScreenLabels playerPreview;
    public static final ScreenLabels refreshButton;
    public static final ScreenLabels removeReelWarning;
    public static final ScreenLabels sendGiftButton;
    public static final ScreenLabels signOutButton;
    public static final ScreenLabels addStoryButton;
    public static final ScreenLabels viewStoryText;
    public static final ScreenLabels walletText;
    /**
     * Selects the branch in invoke. Any value above 10, or a negative one, falls to the default
     * branch and shows "View story". Among the static fields, only viewStoryText uses that branch,
     * with 11.
     */
    public final int kind;

    static {
        // The singletons are built here in kind order, which is not the order of the declarations
        // above. The number passed, not the field name, decides the content.
        aboutText = new ScreenLabels(0);
        playerPreview = new ScreenLabels(1);
        displayNameText = new ScreenLabels(2);
        countryText = new ScreenLabels(3);
        sendGiftButton = new ScreenLabels(4);
        refreshButton = new ScreenLabels(5);
        signOutButton = new ScreenLabels(6);
        addStoryButton = new ScreenLabels(7);
        deleteReelPrompt = new ScreenLabels(8);
        walletText = new ScreenLabels(9);
        removeReelWarning = new ScreenLabels(10);
        viewStoryText = new ScreenLabels(11);
    }

    /**
     * The constructor is public, so other instances can be made, but any kind outside 0 to 10
     * behaves like 11.
     */
    public ScreenLabels(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each case skips to the group end when the composer reports nothing changed
        switch (this.kind) {
            case 0:
                {
                    T.p_2 composer = (T.p_2) p0;
                    // The low two bits of p1 decide whether the composer.P() branch is possible at
                    // all. p1 = 2 or 6 gives 2 and takes that branch only if composer.B() returns
                    // true, while p1 = 0, 1 or 3 always emits the content. The cast throws if p1
                    // is not a Number.
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // Unlike kinds 5 to 11, this call fills the third argument with f6.b_2.f,
                        // and its trailing ints differ with it: 390 and 131066 here against 6 and
                        // 131070 there. Copying a call from one group to the other therefore means
                        // copying those ints as well.
                        U3_2.b("Tell people about yourself", null, f6.b_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0,
                                0, null, composer, 390, 0, 131066);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // Kind 1 is the only branch with no string. playerPreview, which
                        // TabItems.firstTab wraps, gets this call.
                        P.y_2.a.a(null, 0.0F, 0.0F, null, f6.b_2.f, composer, 221184, 15);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // Kinds 2 and 3 repeat the kind 0 call with a different string, so the
                        // same f6.b_2.f and the same trailing ints apply.
                        U3_2.b("Display name", null, f6.b_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 390, 0, 131066);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("Country", null, f6.b_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                390, 0, 131066);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // Kind 4 is the only branch that calls J1_2.b. F4.a_2.n() is evaluated
                        // again on every pass through this branch.
                        J1_2.b(F4.a_2.n(), "Send gift", null, 0L, composer, 48, 12);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // Kinds 5 to 11 share one call shape and differ only in their literal
                        // string.
                        U3_2.b("Refresh", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("Sign out", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("Add story", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                                0, 131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("Delete this reel?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 6, 0, 131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("Wallet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("This will permanently remove the reel and its video.", null, 0L, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    T.p_2 composer = (T.p_2) p0;
                    if ((((Number) p1).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        U3_2.b("View story", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                                0, 131070);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
