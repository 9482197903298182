/*
 * Refreshes a Compose state with the current time in milliseconds each second until cancelled.
 */
package app.cylara

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

public class ClockTicker(
  public val nowState: MutableState<Long>,
) {
  public suspend fun run() {
    while (true) {
        this.nowState.value = System.currentTimeMillis()
        delay(1000L)
    }
  }
}
