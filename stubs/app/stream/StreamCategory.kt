// Compile-only stand-in for an app part that only lowered code names: the stream categories as an enum
// (the go-live screen offers its categories as strings).
package app.stream

enum class StreamCategory
