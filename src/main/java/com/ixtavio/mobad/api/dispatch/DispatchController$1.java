package com.ixtavio.mobad.api.dispatch;

import android.database.Cursor;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.provider.ProviderUris;

/**
 * Reads the app info row for controller.packageName from the provider and reports it once to the
 * callback, which may be null.
 */
final class DispatchController$1 implements Runnable {
	final DispatchController controller;
	final DispatchController.AppInfoCallback callback;

	DispatchController$1(DispatchController controller, DispatchController.AppInfoCallback cb) {
		this.controller = controller;
		this.callback = cb;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			String[] projection = new String[]{"allChannel", "expiredTime", "adEnableTime"};
			String[] selectionArgs = new String[]{controller.packageName};
			cursor = controller.context.getContentResolver().query(ProviderUris.getAppInfoUri(controller.context, controller.packageName), projection, "packageName=?", selectionArgs, "desc");
			LogTool.debug("DispatchController", "readAppInfo result:" + cursor);
			// Only the first row is used. A null or empty cursor falls through to onFail.
			if (cursor != null && cursor.moveToFirst()) {
				String allChannel = cursor.getString(cursor.getColumnIndex("allChannel"));
				long expiredTime = cursor.getLong(cursor.getColumnIndex("expiredTime"));
				long adEnableTime = cursor.getLong(cursor.getColumnIndex("adEnableTime"));
				if (this.callback != null) {
					this.callback.onAppInfo(allChannel, expiredTime, adEnableTime);
				}
				// The finally block still closes the cursor on this early return.
				return;
			}
			if (this.callback != null) {
				this.callback.onFail();
			}
		} catch (Exception e) {
			// Query and read errors become onFail instead of leaving this runnable.
			LogTool.warn("DispatchController", "readAppInfo fail", e);
			if (this.callback != null) {
				this.callback.onFail();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
