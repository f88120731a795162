/*
 * Checks for a newer build by fetching the update JSON through the app's shared Volley queue and
 * comparing its versionCode with the installed one. A higher code opens a dialog titled with
 * versionName, showing updateLog, whose confirm button hands downloadUrl to whatever app views it.
 * A same or lower code, or a failed request, shows a toast only when showMsg is true, so a check
 * run with showMsg false says nothing unless an update exists.
 */
package cn.lorvaria.hearthstoneassist.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;

import org.json.JSONObject;

/**
 * 检查更新: the update info at the given address is {"versionCode", "versionName", "updateLog", "downloadUrl"}.
 */
public class UpdateManager {
	/**
	 * Created on the first getUpdateManager call and reused afterwards.
	 */
	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void checkAppUpdate(final Context context, final boolean showMsg, String url) {
		JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject info) {
				// optInt returns 0 for a missing versionCode, so such an answer never opens the
				// dialog; if the local lookup fails it also returns 0, and then any positive
				// remote code, such as 3, opens the dialog.
				if (info.optInt("versionCode") > getVersionCode(context)) {
					showUpdateDialog(context, info);
				} else if (showMsg) {
					ToastUtils.show(context, "您当前已经是最新版本");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (showMsg) {
					ToastUtils.show(context, "无法获取版本更新信息");
				}
			}
		});
		// Turns off Volley's cache so every check reaches the server instead of replaying an
		// earlier answer.
		request.setShouldCache(false);
		MainApplication.queue.add(request);
	}

	private int getVersionCode(Context context) {
		try {
			// Reads the installed versionCode from the package manager; the catch below turns a
			// failed lookup into 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(e);
			return 0;
		}
	}

	private void showUpdateDialog(final Context context, final JSONObject info) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + info.optString("versionName"))
				.setMessage(info.optString("updateLog"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(info.optString("downloadUrl"))));
					}
				})
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}
}
