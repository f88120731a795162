/*
 * Checks that both fields are filled, then posts them as form fields through the shared Volley
 * queue; the code in the JSON reply decides between showing its msg and the success path, and a
 * reply that cannot be parsed or lacks a field ends in a generic failure toast.
 */
package cn.lorvaria.hearthstoneassist.usemanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.hearthstoneassist.BaseActivity;
import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with user name and password. On success uid and userName go to the
 * "hearthstoneassist" preferences, the local broadcast "cn.lorvaria.LOGIN" tells MainPage, and the
 * page closes.
 */
public class LoginActivity extends BaseActivity {
	private EditText etUserName, etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the user name is trimmed; the password is sent exactly as typed, so any
				// spaces in it count.
				final String userName = etUserName.getText().toString().trim();
				final String password = etPassword.getText().toString();
				// The empty check runs on the trimmed name, so a name made only of spaces is
				// rejected.
				if (userName.length() == 0 || password.length() == 0) {
					ToastUtils.show(LoginActivity.this, "用户名和密码不能为空");
				} else {
					login(userName, password);
				}
			}
		});
	}

	private void login(final String userName, final String password) {
		MainApplication.queue.add(new StringRequest(Request.Method.POST,
				"http://api.helper.example/index.php?m=User&a=login",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject info = new JSONObject(response);
							// getInt throws when code is missing or is not a number, which lands
							// in the catch below instead of counting as success.
							if (info.getInt("code") != 0) {
								ToastUtils.show(LoginActivity.this, info.optString("msg"));
								return;
							}
							SharedPreferences.Editor editor = getSharedPreferences("hearthstoneassist", MODE_PRIVATE).edit();
							// uid and userName are read with getInt and getString, so a reply with
							// code 0 but without them fails before anything is stored; commit
							// writes synchronously before the broadcast goes out, so a receiver
							// that reads the preferences sees the new values.
							editor.putInt("uid", info.getInt("uid"));
							editor.putString("userName", info.getString("userName"));
							editor.commit();
							LocalBroadcastManager.getInstance(LoginActivity.this)
									.sendBroadcast(new Intent("cn.lorvaria.LOGIN"));
							ToastUtils.show(LoginActivity.this, "登录成功");
							finish();
						} catch (JSONException e) {
							ToastUtils.show(LoginActivity.this, "登录失败，请稍后再试");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.show(LoginActivity.this, "网络连接失败，请检查网络是否正常");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", userName);
				params.put("password", password);
				return params;
			}
		});
	}
}
