/*
 * FIFO queue with a fixed capacity that drops its oldest item to make room when full. Every read
 * and write locks on the backing list, so one instance can be shared across threads.
 */
package unnamed;

import java.util.LinkedList;

final class BoundedQueue<T> implements Cloneable {
  private final LinkedList<T> items;
  private int capacity;

  public BoundedQueue(int capacity) {
    items = new LinkedList<T>();
    this.capacity = capacity;
  }

  private BoundedQueue(LinkedList<T> items, int capacity) {
    this.items = items;
    this.capacity = capacity;
  }

  public final boolean offer(T item) {
    synchronized (items) {
      // Null items are rejected, so a null from poll always means the queue is empty.
      if (item == null) return false;

      // When full, the head is evicted: with capacity 2 holding [a, b], offer(c) leaves [b, c].
      // poll takes the same lock again, which Java's reentrant monitors allow. With capacity 0,
      // poll returns null and the offer fails.
      if (items.size() == capacity) {
        // reduce one slot
        if (poll() == null) return false;
      }

      return items.add(item);
    }
  }

  public final T poll() {
    synchronized (items) {
      return items.size() > 0 ? items.removeFirst() : null;
    }
  }

  public final int size() {
    synchronized (items) {
      return this.items.size();
    }
  }

  @SuppressWarnings("unchecked") 
  @Override public final synchronized Object clone() {
    try {
      super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    // LinkedList.clone is shallow, so the copy shares its item objects with this queue but has its
    // own list and lock.
    LinkedList<T> linkedList = (LinkedList<T>) items.clone();
    return new BoundedQueue<T>(linkedList, capacity);
  }
}
