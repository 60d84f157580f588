/*
 * Mutable holder tying one request policy to the emitter that should receive its result and the
 * class that result is parsed into; each field can be read and replaced through its getter and
 * setter.
 */
package com.obdera.dlbizplayer.client.client;

import io.reactivex.ObservableEmitter;

public class CacheNetPolicyObservable<T> {
    DataPolicy policy;
    ObservableEmitter<T> emitter;
    Class<T> clazz;

    public CacheNetPolicyObservable(DataPolicy policy, ObservableEmitter<T> emitter, Class<T> clazz) {
        this.policy = policy;
        this.emitter = emitter;
        this.clazz = clazz;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public ObservableEmitter<T> getEmitter() {
        return emitter;
    }

    public DataPolicy getPolicy() {
        return policy;
    }

    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void setEmitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void setPolicy(DataPolicy policy) {
        this.policy = policy;
    }
}
