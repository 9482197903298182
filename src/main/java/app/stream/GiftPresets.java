package app.stream;

/** Composable lambda singletons, each created once with its group key. */
public abstract class GiftPresets {

    // -- ButtonContent ----------------------------------------------------------
    public static final b0.a_2 preset01 = new b0.a_2(-1076311552, ButtonContent.endStreamButton, false);
    /**
     * Every field is static final, so each instance is built once when this class initialises and
     * then shared by every caller.
     */
    public static final b0.a_2 preset02 = new b0.a_2(-690449150, ButtonContent.cancelButton, false);
    public static final b0.a_2 preset16 = new b0.a_2(549843530, ButtonContent.openSettingsButton, false);
    public static final b0.a_2 preset17 = new b0.a_2(279288318, ButtonContent.resetButton, false);
    public static final b0.a_2 preset18 = new b0.a_2(1663067431, ButtonContent.doneButton, false);
    public static final b0.a_2 preset13 = new b0.a_2(208639385, ButtonContent.cancelAltButton, false);
    /**
     * All presets pass false as the last argument; only the integer key and the content differ
     * from one entry to the next.
     */
    public static final b0.a_2 preset09 = new b0.a_2(-183098076, ButtonContent.okConfirmButton, false);
    public static final b0.a_2 preset23 = new b0.a_2(-1299641936, ButtonContent.okButton, false);
    public static final b0.a_2 preset05 = new b0.a_2(752451448, ButtonContent.defaultOkButton, false);

    // -- ComposableLambdas ------------------------------------------------------
    public static final b0.a_2 preset03 = new b0.a_2(-252429049, ComposableLambdas.EndStreamPromptLambda, false);
    /**
     * The preset numbers run across both groups: preset03 to preset28 interleave with the
     * ButtonContent fields, so a name tells neither its group nor its position.
     */
    public static final b0.a_2 preset04 = new b0.a_2(-59497848, ComposableLambdas.EndStreamWarningLambda, false);
    public static final b0.a_2 preset06 = new b0.a_2(1384238033, ComposableLambdas.StartFailedLambda, false);
    public static final b0.a_2 preset07 = new b0.a_2(2124057014, ComposableLambdas.StreamTitlePlaceholderLambda, false);
    public static final b0.a_2 preset08 = new b0.a_2(2142483767, ComposableLambdas.TrailingIconLambda, false);
    public static final b0.a_2 preset10 = new b0.a_2(-749163395, ComposableLambdas.AddTitleLambda, false);
    public static final b0.a_2 preset11 = new b0.a_2(-1500712548, ComposableLambdas.TitleRequiredPromptLambda, false);
    public static final b0.a_2 preset12 = new b0.a_2(1754406422, ComposableLambdas.EncoderHintLambda, false);
    public static final b0.a_2 preset14 = new b0.a_2(-1245792268, ComposableLambdas.StartStreamPromptLambda, false);
    public static final b0.a_2 preset15 = new b0.a_2(-2113663324, ComposableLambdas.ConnectInstructionsLambda, false);
    public static final b0.a_2 preset19 = new b0.a_2(1333323777, ComposableLambdas.LiveBadgeLambda, false);
    public static final b0.a_2 preset20 = new b0.a_2(-154411649, ComposableLambdas.ExitButtonLambda, false);
    public static final b0.a_2 preset21 = new b0.a_2(792424662, ComposableLambdas.ChatPlaceholderLambda, false);
    public static final b0.a_2 preset22 = new b0.a_2(1418095154, ComposableLambdas.SendButtonLambda, false);
    public static final b0.a_2 preset24 = new b0.a_2(-2086833609, ComposableLambdas.PermissionsNeededTitleLambda, false);
    public static final b0.a_2 preset25 = new b0.a_2(-271346120, ComposableLambdas.CohostPermissionLambda, false);
    public static final b0.a_2 preset26 = new b0.a_2(-1757879793, ComposableLambdas.DismissButtonLambda, false);
    public static final b0.a_2 preset27 = new b0.a_2(-1751158180, ComposableLambdas.SearchViewersFieldLambda, false);
    public static final b0.a_2 preset28 = new b0.a_2(387681693, ComposableLambdas.LeadingIconLambda, false);
}
