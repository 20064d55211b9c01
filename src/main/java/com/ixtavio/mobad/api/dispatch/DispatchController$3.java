package com.ixtavio.mobad.api.dispatch;

import java.util.Map;

/**
 * Pushes previously read app info and pos strategy into the controller.
 */
final class DispatchController$3 implements Runnable {
	final DispatchController controller;
	final String allChannel;
	final long expiredTime;
	final long adEnableTime;
	final Map posStrategy;

	DispatchController$3(DispatchController controller, String str, long j, long j2, Map map) {
		this.controller = controller;
		this.allChannel = str;
		this.expiredTime = j;
		this.adEnableTime = j2;
		this.posStrategy = map;
	}

	@Override
	public final void run() {
		// App info is always applied before the pos strategy.
		DispatchController.applyAppInfo(this.controller, this.allChannel, this.expiredTime, this.adEnableTime);
		DispatchController.applyPosStrategy(this.controller, this.posStrategy);
	}
}
