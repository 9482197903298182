// Compile-only stand-in for a minified library name (WorkManager's ListenableWorker, which the app's workers extend).
package x3

typealias u_2 = androidx.work.ListenableWorker
