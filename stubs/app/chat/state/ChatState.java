// Compile-only stand-in for an app part that only lowered code names (app/reel/media/ReelUiLambda.kt).
package app.chat.state;

public class ChatState {
}
