package com.talvefen.simple;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host shadow: the tabs of an ActivityGroup start under Robolectric, which does not serve the SDK-sandbox lookup. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {
	/**
	 * Always false, so every intent takes the ordinary activity start and the ActivityGroup tabs
	 * open.
	 */
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
