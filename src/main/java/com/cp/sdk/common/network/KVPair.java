/*
 * A name and a typed value, both fixed at construction.
 */
package com.cp.sdk.common.network;

public class KVPair<T> {
    public final String name;
    public final T value;

    public KVPair(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
