package com.ixtavio.mobad.api.dispatch;

import android.database.Cursor;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.provider.ProviderUris;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects every posId-to-strategy row for controller.packageName into one map and hands it to the
 * callback, which may be null.
 */
final class DispatchController$2 implements Runnable {
	final DispatchController controller;
	final DispatchController.PosStrategyCallback callback;

	DispatchController$2(DispatchController controller, DispatchController.PosStrategyCallback cb) {
		this.controller = controller;
		this.callback = cb;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			String[] projection = new String[]{"posId", "strategy"};
			String[] selectionArgs = new String[]{controller.packageName};
			cursor = controller.context.getContentResolver().query(ProviderUris.getPosStrategyUri(controller.context, controller.packageName), projection, "packageName=?", selectionArgs, "desc");
			if (cursor != null && cursor.moveToFirst()) {
				// A repeated posId keeps the strategy of the last row read. HashMap also accepts a
				// null posId as a key.
				Map<String, String> posStrategy = new HashMap<>();
				String sid;
				String strategy;
				do {
					sid = cursor.getString(cursor.getColumnIndex("posId"));
					strategy = cursor.getString(cursor.getColumnIndex("strategy"));
					posStrategy.put(sid, strategy);
				} while (cursor.moveToNext());
				// The map here always holds at least one entry. An empty result goes to onFail
				// instead.
				if (this.callback != null) {
					this.callback.onPosStrategy(posStrategy);
				}
				return;
			}
			LogTool.debug("DispatchController", "readPosStrategy fail with cursor:" + cursor);
			if (this.callback != null) {
				this.callback.onFail();
			}
		} catch (Exception e) {
			LogTool.warn("DispatchController", "readPosStrategy fail", e);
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
