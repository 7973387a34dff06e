/*
 * Stand-in for a Facebook Audience Network SDK internal class (an ad service outside this
 * project): a Runnable that holds its target weakly, so a() gives null once the target is gone.
 */
package com.facebook.ads.internal.util;

import java.lang.ref.WeakReference;

public abstract class u<T> implements Runnable {
    private final WeakReference<T> target;

    public u(T target) {
        this.target = new WeakReference<T>(target);
    }

    public T a() {
        return target.get();
    }
}
