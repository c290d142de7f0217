// Stand-in for MobTools' raw response callback (obfuscated name "q"): gets the status and the body bytes.
package com.mob.tools.d;

public interface q {
    void onResponse(int status, byte[] body);
}
