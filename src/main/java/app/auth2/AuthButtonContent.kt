/*
 * Supplies fixed pieces of composable content, such as button labels and a branding block, as
 * shared instances that each pick their output by index. Each instance is handed to Compose as
 * content taking a scope, the composer and change flags. invoke switches on the index fixed at
 * construction and draws one label or block.
 */
package app.auth2

import P.Image
import P.Column
import P.Spacer
import P.aspectRatio
import P.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import P.painterResource
import app.splash.SplashIndicator
import app.theme.AccentColor
import app.ui.theme.MutedTextColor

/**
 * The index is fixed per instance, and the companion holds one shared instance for each index from
 * 0 through 11.
 */
class AuthButtonContent(
    @JvmField val index: Int,
) : Function3<Any, Composer, Int, Unit> {
    /**
     * The flags carry Compose change bits. For a text branch, flags 0x10 masks to 0x10, so while
     * the composer is skipping the group is skipped and the earlier output is kept. Flags 0x11
     * masks to 0x11, so the text is drawn again.
     */
    override fun invoke(scope: Any, composer: Composer, flags: Int) {
        when (index) {
            0 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Cancel", color = MutedTextColor) }
            }

            1 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Continue with Apple", fontSize = G3.f_2.Q(16), fontWeight = S0.k_2.p) }
            }

            2 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("OK", color = AccentColor, fontWeight = S0.k_2.p) }
            }

            // Unlike the text branches, this block and the indicator branch have no skip check, so
            // they are composed on every call.
            3 -> {
                Column(horizontalAlignment = f0.b_2.y) {
                    Image(
                        painter = painterResource(2131230861),
                        contentDescription = "Livora",
                        modifier = androidx.compose.foundation.layout.d_2.s(Modifier, 220f).aspectRatio(1.1609977f),
                        contentScale = C0.i_2.b,
                    )
                    Spacer(androidx.compose.foundation.layout.d_2.g(Modifier, 8f))
                    Text("Go Live. Connect. Create.", color = MutedTextColor, fontSize = G3.f_2.Q(15))
                }
            }

            4 -> {
                SplashIndicator()
            }

            // This draws the same output as index 2, but it is reached through its own instance,
            // okAlert.
            5 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("OK", color = AccentColor, fontWeight = S0.k_2.p) }
            }

            6 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Sign In", color = AccentColor, fontWeight = S0.k_2.p) }
            }

            7 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Terms of Use") }
            }

            8 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Close") }
            }

            9 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Cancel") }
            }

            10 -> {
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Done") }
            }

            else -> {
                // Index 11 and any index outside 0 to 10 land here.
                if ((flags and 0x11) == 0x10 && composer.skipping) { composer.skipToGroupEnd(); } else { Text("Privacy Policy") }
            }
        }
    }

    companion object {
        @JvmField
        val cancelMuted = AuthButtonContent(0)

        @JvmField
        val continueWithApple = AuthButtonContent(1)

        @JvmField
        val okAccent = AuthButtonContent(2)

        @JvmField
        val splashBranding = AuthButtonContent(3)

        @JvmField
        val splashIndicator = AuthButtonContent(4)

        @JvmField
        val okAlert = AuthButtonContent(5)

        @JvmField
        val signIn = AuthButtonContent(6)

        @JvmField
        val termsOfUse = AuthButtonContent(7)

        @JvmField
        val close = AuthButtonContent(8)

        @JvmField
        val cancel = AuthButtonContent(9)

        @JvmField
        val done = AuthButtonContent(10)

        @JvmField
        val privacyPolicy = AuthButtonContent(11)
    }
}
