/*
 * Reacts to download-complete broadcasts by looking up the download whose id YCApplication stored.
 * If that download succeeded, it opens the downloaded file as an APK for installation.
 */
package com.jalsaria.yc.base;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
        	DownloadManager.Query query = new DownloadManager.Query();
        	// Only the most recently enqueued id is stored, so the completion of an earlier
        	// download finds nothing successful here.
        	query.setFilterById(YCApplication.getInstance().getQueue());

        	DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        	Cursor cursor = downloadManager.query(query);
        	if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            	int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            	Intent installIntent = new Intent();
            	// A new-task flag is required because this starts an activity from a receiver
            	// context rather than from an activity.
            	installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	installIntent.setAction(Intent.ACTION_VIEW);
            	installIntent.setDataAndType(Uri.parse(cursor.getString(columnIndex)), "application/vnd.android.package-archive");
            	context.startActivity(installIntent);
        	}
        	cursor.close();
        }
    }

}
