// Stand-in for MobTools' HTTP body part (obfuscated name "e"): raw bytes and their content type.
package com.mob.tools.d;

public class e_2 {

    final byte[] content;
    final String contentType;

    public e_2(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }
}
