package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Runnable that carries two arguments and a kind tag, and on run() hands them to one of three
 * static calls chosen by the tag.
 */
public final class c_2 implements Runnable {
    public final int u;
    public final Object w;
    public final Object v;

    public c_2(int kind, Object first, Object second) {
        this.u = kind;
        this.w = first;
        this.v = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.u;
        Object second = this.v;
        Object first = this.w;
        switch (kind) {
            case 0:
                ComponentRuntime.d((OptionalProvider) first, (Provider) second);
                return;
            case 1:
                ComponentRuntime.c((LazySet) first, (Provider) second);
                return;
            // Every kind other than 0 or 1 ends up here.
            default:
                EventBus.a((Map.Entry) first, (Event) second);
                return;
        }
    }
}
