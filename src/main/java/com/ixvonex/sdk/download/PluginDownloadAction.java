/*
 * Downloads plugin jar files one at a time over HTTP into the file each PlugInDesc names. Start
 * adds a request to a static queue shared by all instances and, when idle and online, runs a fresh
 * AsyncTask; each run takes the queue head, saves it in doInBackground, notifies that request's
 * listener in onPostExecute and then starts another run while the queue is non-empty. The static
 * busy flag, set in onPreExecute and cleared in onPostExecute, stops Start from launching a second
 * run while one is active.
 */
package com.ixvonex.sdk.download;

import android.content.Context;
import android.os.AsyncTask;

import com.ixvonex.sdk.pluginmgr.PlugInDesc;
import com.ixvonex.sdk.utils.AppPolicy;
import com.ixvonex.sdk.utils.MyFileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 插件jar包下载执行类
 * 
 *
 */
public class PluginDownloadAction extends AsyncTask<Void, Integer, Boolean> {
	private static PluginDownloadAction instance = null;

	private DefaultHttpClient httpClient;
	// AsyncTask 只能执行一次：每次下载用新对象执行，队列与状态共用
	private static boolean busy = false;
	private static Context context = null;
	private DowloadTask currentTask = null;
	private static List<DowloadTask> taskQueue = new CopyOnWriteArrayList<DowloadTask>();

	/**
	 * 获取插件jar包下载执行类实例。
	 * 
	 * @return
	 */
	public static final synchronized PluginDownloadAction getInstance() {
		if (instance == null) {
			instance = new PluginDownloadAction();
		}
		return instance;
	}

	/**
	 * 是否在工作中。
	 * 
	 * @return
	 */
	public boolean isBusy() {
		return busy;
	}

	/**
	 * 添加下载任务。
	 * 
	 * @param context
	 * @param desc
	 * @param notifier
	 * @return
	 */
	public boolean Start(Context context, PlugInDesc desc,
			IPluginDownloadNotifier notifier) {
		DowloadTask task = new DowloadTask(desc, notifier);

		boolean bFind = false;
		// A request whose desc matches a queued one is dropped together with its notifier, though
		// a run may still start below.
		for (DowloadTask i : taskQueue) {
			if (i.desc.isEqual(desc)) {
				bFind = true;
				break;
			}
		}

		if (!bFind) {
			taskQueue.add(task);
		}

		if (isBusy()) {
			return false;
		}

		// Offline, the caller's notifier hears failure at once, but the request stays queued for a
		// later run.
		if (!ConnectMgr.getNetSataus(context)) {
			if (notifier != null) {
				notifier.onEventDownloadFinish(false, desc);
			}
			return false;
		}

		// 多个任务连续处理。
		PluginDownloadAction.context = context;
		// A fresh object runs rather than this singleton; the context is stored statically so that
		// run can use it for proxy setup.
		new PluginDownloadAction().execute(new Void[] { null });
		return true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		busy = true;
		httpClient = new DefaultHttpClient();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// An empty queue yields false with no current task, so onPostExecute notifies nobody.
		if (taskQueue.size() == 0) {
			currentTask = null;
			return false;
		}

		currentTask = taskQueue.get(0);
		taskQueue.remove(0);

		try {
			HttpGet httpGet = new HttpGet(currentTask.desc.downloadUrl);

			// 设置超时
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT,
					AppPolicy.connectTimeout());

			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, AppPolicy.socketTimeout());

			// 设置代理并执行请求
			HttpContext httpContext = new BasicHttpContext();
			ConnectMgr.connectProxyOption(context, httpClient);
			HttpResponse resp = httpClient.execute(httpGet, httpContext);
			int state = resp.getStatusLine().getStatusCode();

			if (state == HttpStatus.SC_OK) {
				// 得到响应信息
				InputStream is = resp.getEntity().getContent();
				long totalLen = resp.getEntity().getContentLength();
				// An unknown length of -1 becomes 0, so saveToFile publishes no progress and
				// counts any completed read as complete.
				if (totalLen < 0) {
					totalLen = 0;
				}

				// 下载文件
				boolean saved = saveToFile(is, totalLen, currentTask.desc);
				is.close();
				return saved;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if ((currentTask != null)
				&& (currentTask.notifier != null)) {
			currentTask.notifier.onEventDownloadFinish(result, currentTask.desc);
		}

		currentTask = null;
		busy = false;

		// Requests queued while this run worked, or left behind by an offline Start, are picked up
		// here without another Start call.
		if (taskQueue.size() > 0) {
			new PluginDownloadAction().execute(new Void[] { null });
		}
	}

	/**
	 * 将下载下来的数据写到文件
	 * 
	 * @param is
	 * @return
	 */
	private boolean saveToFile(InputStream is, long totalLen, PlugInDesc desc) {
		boolean flag = false;
		BufferedOutputStream bfos = null;
		try {
			File jarFile = desc.getPluginJarFile();

			// Any existing jar is deleted and an empty one created before the permission change
			// and the write.
			if (jarFile.isFile()) {
				jarFile.delete();
			}
			jarFile.createNewFile();
			MyFileUtil.exec(new String[] { "chmod", "604", jarFile.getPath() });

			FileOutputStream fos = new FileOutputStream(jarFile);
			bfos = new BufferedOutputStream(fos);

			byte buf[] = new byte[1024];
			int total = 0, len = 0, progress = 0;
			// Progress is counted in hundredths: with totalLen 1000000, progunit is 10000, and
			// after ten full 1024-byte reads progunitcur reaches 10240, publishes the next index
			// and resets to 0.
			long progunit = totalLen / 100;
			int progunitcur = 0;
			while ((len = is.read(buf)) != -1) {
				bfos.write(buf, 0, len);
				total += len;
				progunitcur += len;
				if ((total < totalLen) && (progunitcur > progunit)) {
					progunitcur = 0;
					publishProgress(progress++);
				}
			}

			bfos.close();

			// Success means at least the advertised byte count arrived; with totalLen 0 any
			// finished stream passes.
			flag = (total >= totalLen);
		} catch (Exception e) {
			try {
				if (bfos != null) {
					bfos.close();
				}
			} catch (Exception ignored) {
			}
			return false;
		}

		return flag;
	}
}
