// Compile-only stand-in for an app part that only lowered code names: the go-live source (the jobs use StreamMode).
package app.stream;

public enum DeviceType {
    Phone, Obs
}
