/*
 * Handles broadcasts that carry a request id and an error code, looks up the pending record stored
 * for that id through f_2.a().a(requestId), and reports the outcome to the callback inside it. The
 * intent's action picks the reported code: one action reports the fixed cn.jpush.android.api.b.b,
 * and any other reports the error code from the intent. Lookup, hand-off through b(requestId) and
 * the callback run in that order, and f_2.a().b(context) runs last. STRINGS, built once in the
 * static initializer, supplies every log argument, extra key and compared action.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.TagAliasCallback;

public class TagAliasReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is only logged, and returning here also skips the closing
		// f_2.a().b(context) call.
		if (intent == null) {
			cn.jpush.android.d.f_2.h(STRINGS[5], STRINGS[8]);
			return;
		}
		// When the id extra is absent the default of -1 marks "no request" and ends handling
		// below, while a missing error code simply reads as 0.
		long requestId = intent.getLongExtra(STRINGS[4], -1l);
		int errorCode = intent.getIntExtra(STRINGS[10], 0);
		if (requestId == -1) {
			cn.jpush.android.d.f_2.g(STRINGS[5], STRINGS[1]);
			return;
		}else
			cn.jpush.android.d.f_2.a(STRINGS[5], STRINGS[7]+requestId+STRINGS[6]+
						String.valueOf(f_2.a().b()));
		
		TagAliasCallback callback = null;
		cn.jpush.android.api.a c = null;
		// Only this action reports the fixed code cn.jpush.android.api.b.b. Every other action,
		// including a null one because equals(null) is false, takes the else branch and reports
		// the intent's own error code.
		if (STRINGS[2].equals(intent.getAction())) {
			cn.jpush.android.d.f_2.a(STRINGS[5], STRINGS[3]+requestId);
			c = f_2.a().a(requestId);
			if (c != null) {
				callback = c.c;
				// b(requestId) is called before the callback runs. A record whose callback is null
				// is still handed to b but reports nothing.
				f_2.a().b(requestId);
				if (callback != null) {
					callback.gotResult(cn.jpush.android.api.b.b, c.a,
						c.b);
				}
			} else {
				cn.jpush.android.d.f_2.g(STRINGS[5], STRINGS[0]+requestId);
			}
		} else {
			cn.jpush.android.d.f_2.a(STRINGS[5], STRINGS[9]+errorCode+STRINGS[7]+requestId);

			c = f_2.a().a(requestId);
			if (c != null) {
				callback = c.c;
				f_2.a().b(requestId);
				if (callback != null) {
					callback.gotResult(errorCode, c.a,
						c.b);
				}
			} else {
				cn.jpush.android.d.f_2.g(STRINGS[5], STRINGS[0]+requestId);
			}
		}
		// Reached from both branches, whether or not a record was found for the id, but not after
		// either early return.
		f_2.a().b(context);
	}

	/**
	 * Holds eleven entries filled once by the static initializer. onReceive reads every index from
	 * 0 to 10 as log arguments, extra keys and the compared action.
	 */
	private static final String STRINGS[];
	// Decodes the obfuscated string table with a repeating XOR key
	static {
		String strings[] = new String[11];
		String string = "";
		int i = -1;
		int k = 0;
		outer: while (true) {
			char ac[] = string.toCharArray();
			int l;
			int j1 = l = ac.length;
			int j = 0;
			int i1;
			if(j1<=1)
				i1 = 1;
			else
				i1=0;
			while (true) {
				if (i1 != 0) {
					int pos = j;
					while (true) {
						char c1 = ac[j];
						int keyIndex = pos % 5;
						ac[j] = (char)(c1^(
								keyIndex==0?72:
									keyIndex==1?5:
									keyIndex==2?45:
									keyIndex==3?46:62));
						pos++;
						if (l != 0)
							break;
						j = l;
					}
					j = pos;
					i1 = 0;
					continue;
				}
				if (l <= j) {
					string = (new String(ac)).intern();
					// Each finished string is stored at index k, then i and k both move up by one.
					// For example, the default case stores index 0 and sets i=0, k=1. Case 9
					// stores index 10 and publishes the array to STRINGS, which ends the outer
					// loop.
					switch (i) {
					default:
						strings[k] = string;
						string = "";
						i = 0;
						k = 1;
						break;

					case 0:
						strings[k] = string;
						string = "";
						i = 1;
						k = 2;
						break;

					case 1:
						strings[k] = string;
						string = "";
						i = 2;
						k = 3;
						break;

					case 2:
						strings[k] = string;
						string = "";
						i = 3;
						k = 4;
						break;

					case 3:
						strings[k] = string;
						string = "";
						i = 4;
						k = 5;
						break;

					case 4:
						strings[k] = string;
						string = "";
						i = 5;
						k = 6;
						break;

					case 5:
						strings[k] = string;
						string = "";
						i = 6;
						k = 7;
						break;

					case 6:
						strings[k] = string;
						string = "";
						i = 7;
						k = 8;
						break;

					case 7:
						strings[k] = string;
						string = "";
						i = 8;
						k = 9;
						break;

					case 8:
						strings[k] = string;
						k = 10;
						string = "";
						i = 9;
						break;

					case 9:
						strings[k] = string;
						STRINGS = strings;
						break outer;
					}
					break;
				}
				i1 = 1;
			}
		}
	}
}
