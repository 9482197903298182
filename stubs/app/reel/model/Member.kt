// Compile-only stand-in for app parts that only lowered code names (app/reel/media/ActionRunner.kt, called by nothing).
package app.reel.model

class Member(val userId: String)
