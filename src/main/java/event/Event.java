/*
 * Pairs a payload with optional product data as a value object. Its equals, hashCode and toString
 * also include a fixed DEFAULT priority and a null code. Two events are therefore equal when their
 * payloads are equal and their product data are equal or both null.
 */
package event;

import com.google.android.datatransport.Priority;

/**
 * Представляет событие в системе обработки событий
 */
public final class Event {
  public final Object payload;

  public final ProductData productData;

  public Event(Object payload, ProductData productData) {
    this.payload = payload;
    this.productData = productData;
  }

  // The code is always null and the priority always DEFAULT.
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // payload is dereferenced without a null check, so equals and hashCode need a non-null
      // payload. Only productData may be null.
      if (payload.equals(that.payload)) {
        Priority priority = Priority.DEFAULT;
        if (priority.equals(priority)) {
          if (productData == null ? that.productData == null : productData.equals(that.productData)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    int hash = ((1000003 * 1000003 ^ payload.hashCode()) * 1000003 ^ Priority.DEFAULT.hashCode()) * 1000003;
    return (productData == null ? 0 : productData.hashCode()) ^ hash;
  }

  @Override
  public String toString() {
    return "Event{code=null, payload=" + payload + ", priority=" + Priority.DEFAULT + ", productData=" + productData + "}";
  }
}
