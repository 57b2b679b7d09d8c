/*
 * Wraps ArrayList so that each overridden mutator first calls checkMutable and only then delegates
 * to the ArrayList implementation. If checkMutable throws, the delegated change never runs and the
 * list stays as it was. The overrides are final, so subclasses supply only the check and cannot
 * change how a mutator runs it.
 */
package app.collections2;

import java.util.ArrayList;
import java.util.Collection;

/** An ArrayList that runs a check before every change. */
public abstract class GuardedArrayList<E> extends ArrayList<E> {

  /**
   * Returns void, and nothing here reads state it may set, so an implementation can block a change
   * only by throwing.
   */
  public abstract void checkMutable();

  @Override
  public final boolean add(E e) {
    checkMutable();
    return super.add(e);
  }

  @Override
  public final boolean addAll(Collection<? extends E> c) {
    checkMutable();
    return super.addAll(c);
  }

  @Override
  public final void clear() {
    checkMutable();
    super.clear();
  }

  @Override
  public final E remove(int index) {
    checkMutable();
    return super.remove(index);
  }

  @Override
  public final boolean removeAll(Collection<?> c) {
    checkMutable();
    return super.removeAll(c);
  }

  @Override
  public final void removeRange(int fromIndex, int toIndex) {
    checkMutable();
    super.removeRange(fromIndex, toIndex);
  }

  @Override
  public final boolean retainAll(Collection<?> c) {
    checkMutable();
    return super.retainAll(c);
  }

  @Override
  public final E set(int index, E element) {
    checkMutable();
    return super.set(index, element);
  }

  @Override
  public final void add(int index, E element) {
    checkMutable();
    super.add(index, element);
  }

  @Override
  public final boolean addAll(int index, Collection<? extends E> c) {
    checkMutable();
    return super.addAll(index, c);
  }

  @Override
  public final boolean remove(Object o) {
    checkMutable();
    return super.remove(o);
  }
}
