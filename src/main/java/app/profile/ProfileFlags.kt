/*
 * Writes value into state by calling its setValue.
 */
@file:JvmMultifileClass
@file:JvmName("ProfileComposables")

package app.profile

import T.X_2

fun setFlag(state: X_2<Boolean>, value: Boolean) {
    state.setValue(value)
}
