/*
 * Holds the ends of a doubly linked chain whose nodes wrap their values in WeakReference, so the
 * list alone does not keep any value reachable.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory;

import java.lang.ref.WeakReference;

public final class WeakReferenceList<E> {
    public WeakNode<E> head;
    public WeakNode<E> tail;

    public static final class WeakNode<T> {
        public final WeakReference<T> reference;
        public WeakNode<T> next;
        public WeakNode<T> previous;

        public WeakNode(T value) {
            reference = new WeakReference<>(value);
        }
    }
}
