// Stand-in for JPush's internal pending alias/tags request (obfuscated name "a"): alias, tags and callback.
package cn.jpush.android.api;

import java.util.Set;

public class a {

    public String a;
    public Set<String> b;
    public TagAliasCallback c;

    public a(String alias, Set<String> tags, TagAliasCallback callback) {
        this.a = alias;
        this.b = tags;
        this.c = callback;
    }
}
