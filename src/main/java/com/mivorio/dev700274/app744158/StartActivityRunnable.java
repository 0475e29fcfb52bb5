/*
 * Runnable that, when run, starts the given Intent from the given Context, so the launch can be
 * posted or deferred.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

	private final Context context;
	private final Intent intent;

	public StartActivityRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.startActivity(intent);
	}
}
