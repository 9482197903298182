// Stand-in for Play services' Task (not served here): the work runs when it is awaited.
package com.google.android.gms.tasks

/**
 * Play services' Task is an abstract class with listeners and getResult; this one only holds a
 * block.
 */
class Task<T>(internal val work: suspend () -> T)
