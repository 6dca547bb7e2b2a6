package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the host app's asynchronous HTTP request: fetches the URL on a worker thread,
 * parses the body there with inThreadParseResponseData and delivers the outcome to the callback
 * on the main thread.
 */
public class TPAsyncRequest {

	public interface TPAsyncRequestCallback {
		public void onRequestComplete(AsyncRequestStruct result);
		public void onReqeustFailed(AsyncRequestStruct result);
	}

	public static class AsyncRequestStruct {
		public String url;
		public Object reqTag;
		public Object reqResultObj;
		/** Non-zero when the service could not be reached. */
		public int connectionCode;
		/** The HTTP status when the service answered with an error. */
		public int requestCode;
	}

	private final TPAsyncRequestCallback mDelegate;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private HandlerThread mThread = null;
	private volatile boolean mCancelled = false;

	public TPAsyncRequest(TPAsyncRequestCallback delegate) {
		mDelegate = delegate;
	}

	public Object inThreadParseResponseData(int reqType, String rawData) {
		return rawData;
	}

	public void startHttpThread(String name) {
		mThread = new HandlerThread(name);
		mThread.start();
	}

	public boolean isThreadRunning() {
		return mThread != null && mThread.isAlive();
	}

	public void stop_working_thread() {
		if (mThread != null) {
			mThread.quit();
			mThread = null;
		}
	}

	/** An answer still on its way is dropped. */
	public void cancelRequest() {
		mCancelled = true;
	}

	public void doRequest(final AsyncRequestStruct struct) {
		new Handler(mThread.getLooper()).post(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(struct.url).openConnection();
					struct.requestCode = connection.getResponseCode();
					if (struct.requestCode == HttpURLConnection.HTTP_OK) {
						struct.reqResultObj = inThreadParseResponseData(0, read(connection.getInputStream()));
						ok = true;
					}
					connection.disconnect();
				} catch (Exception e) {
					struct.connectionCode = -1;
				}
				deliver(struct, ok);
			}
		});
	}

	private void deliver(final AsyncRequestStruct struct, final boolean ok) {
		mMainHandler.post(new Runnable() {
			public void run() {
				if (mCancelled) {
					return;
				} else if (ok) {
					mDelegate.onRequestComplete(struct);
				} else {
					mDelegate.onReqeustFailed(struct);
				}
			}
		});
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
