/*
 * Builds 28 b0.a_2 values as static fields: nine wrap ButtonContent members and nineteen wrap
 * ComposableLambdas members, and none of them refers to Gift. Each is built from a hard-coded
 * integer, a lambda and false. Because the fields are static final on an abstract class with no
 * instances, each is created once when the class is initialized and every reader shares that same
 * object.
 */
package app.stream;

/** Composable lambda singletons, each created once with its group key. */
public abstract class GiftPresets {

    // -- ButtonContent ----------------------------------------------------------
    public static final b0.a_2 endStreamButton = new b0.a_2(-1076311552, ButtonContent.endStreamButton, false);
    /**
     * Every integer key is a literal, and the 28 values are all distinct. Editing one changes only
     * the value passed for that field.
     */
    public static final b0.a_2 cancelButton = new b0.a_2(-690449150, ButtonContent.cancelButton, false);
    public static final b0.a_2 openSettingsButton = new b0.a_2(549843530, ButtonContent.openSettingsButton, false);
    public static final b0.a_2 resetButton = new b0.a_2(279288318, ButtonContent.resetButton, false);
    public static final b0.a_2 doneButton = new b0.a_2(1663067431, ButtonContent.doneButton, false);
    public static final b0.a_2 cancelAltButton = new b0.a_2(208639385, ButtonContent.cancelAltButton, false);
    public static final b0.a_2 okConfirmButton = new b0.a_2(-183098076, ButtonContent.okConfirmButton, false);
    /**
     * okButton, okConfirmButton and defaultOkButton each wrap a different ButtonContent member, so
     * they are three separate objects with three different keys.
     */
    public static final b0.a_2 okButton = new b0.a_2(-1299641936, ButtonContent.okButton, false);
    public static final b0.a_2 defaultOkButton = new b0.a_2(752451448, ButtonContent.defaultOkButton, false);

    // -- ComposableLambdas ------------------------------------------------------
    public static final b0.a_2 endStreamPrompt = new b0.a_2(-252429049, ComposableLambdas.EndStreamPromptLambda, false);
    /**
     * The ComposableLambdas members carry a Lambda suffix that the field names drop. Callers use
     * the field name, so renaming a field touches call sites but not ComposableLambdas.
     */
    public static final b0.a_2 endStreamWarning = new b0.a_2(-59497848, ComposableLambdas.EndStreamWarningLambda, false);
    public static final b0.a_2 startFailed = new b0.a_2(1384238033, ComposableLambdas.StartFailedLambda, false);
    public static final b0.a_2 streamTitlePlaceholder = new b0.a_2(2124057014, ComposableLambdas.StreamTitlePlaceholderLambda, false);
    public static final b0.a_2 trailingIcon = new b0.a_2(2142483767, ComposableLambdas.TrailingIconLambda, false);
    public static final b0.a_2 addTitle = new b0.a_2(-749163395, ComposableLambdas.AddTitleLambda, false);
    public static final b0.a_2 titleRequiredPrompt = new b0.a_2(-1500712548, ComposableLambdas.TitleRequiredPromptLambda, false);
    public static final b0.a_2 encoderHint = new b0.a_2(1754406422, ComposableLambdas.EncoderHintLambda, false);
    public static final b0.a_2 startStreamPrompt = new b0.a_2(-1245792268, ComposableLambdas.StartStreamPromptLambda, false);
    public static final b0.a_2 connectInstructions = new b0.a_2(-2113663324, ComposableLambdas.ConnectInstructionsLambda, false);
    /**
     * Every field passes false as the third argument; none of the 28 differs.
     */
    public static final b0.a_2 liveBadge = new b0.a_2(1333323777, ComposableLambdas.LiveBadgeLambda, false);
    public static final b0.a_2 exitButton = new b0.a_2(-154411649, ComposableLambdas.ExitButtonLambda, false);
    public static final b0.a_2 chatPlaceholder = new b0.a_2(792424662, ComposableLambdas.ChatPlaceholderLambda, false);
    public static final b0.a_2 sendButton = new b0.a_2(1418095154, ComposableLambdas.SendButtonLambda, false);
    public static final b0.a_2 permissionsNeededTitle = new b0.a_2(-2086833609, ComposableLambdas.PermissionsNeededTitleLambda, false);
    public static final b0.a_2 cohostPermission = new b0.a_2(-271346120, ComposableLambdas.CohostPermissionLambda, false);
    public static final b0.a_2 dismissButton = new b0.a_2(-1757879793, ComposableLambdas.DismissButtonLambda, false);
    public static final b0.a_2 searchViewersField = new b0.a_2(-1751158180, ComposableLambdas.SearchViewersFieldLambda, false);
    /**
     * Reading any one field initializes the whole class, running every initializer from top to
     * bottom. That in turn initializes ButtonContent and ComposableLambdas so their members can be
     * read.
     */
    public static final b0.a_2 leadingIcon = new b0.a_2(387681693, ComposableLambdas.LeadingIconLambda, false);
}
