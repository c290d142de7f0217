// Stand-in for MobTools' key/value pair (obfuscated name "k"): a request parameter or header.
package com.mob.tools.d;

public class k<T> {

    public final String name;
    public final T value;

    public k(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
