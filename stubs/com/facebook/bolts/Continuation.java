// Stand-in for Facebook Bolts' Continuation: what runs once a task is done.
package com.facebook.bolts;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
