/*
 * Installs itself as the process-wide handler for uncaught exceptions. It sends each crash to the
 * analytics service and writes the stack trace text to a file on external storage. It then passes
 * main-thread crashes on to the handler that was installed before it.
 */
package com.jalsaria.yc.base;

import android.content.Context;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = null;
    private Context context = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;
 
    private CrashHandler(Context context) {
    	this.context = context;
		// The previous handler must be read before replacing it; swapping these two lines would
		// store this object and make the delegation call itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance(Context context) {
    	// Only the first call creates the handler, so a context passed on any later call is
    	// ignored.
    	if (instance == null) {
    		instance = new CrashHandler(context);
    	}
    	return instance;
    }
 
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	boolean handled = false;
		if (ex != null) {
			final Writer result = new StringWriter();
			PrintWriter writer = new PrintWriter(result);
			ex.printStackTrace(writer);
			Throwable cause = ex.getCause();
			while (cause != null) {
			    cause.printStackTrace(writer);
			    cause = cause.getCause();
			}
			writer.close();
			final String crashLog = result.toString();
			MobclickAgent.reportError(context, ex);

			String crashPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuchang";
			// Each crash overwrites the same file, so only the most recent trace is kept; write
			// failures are printed and otherwise ignored.
			final File lastCrashFile = new File(crashPath + "/last_crash.txt");
			lastCrashFile.getParentFile().mkdirs();
			try {
				FileOutputStream fos = new FileOutputStream(lastCrashFile);
				fos.write(crashLog.getBytes());
				fos.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Crashes on background threads are swallowed; main-thread crashes go to the default handler
			handled = (context.getMainLooper().getThread() != thread);
		}
		if (!handled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}

    }
}
