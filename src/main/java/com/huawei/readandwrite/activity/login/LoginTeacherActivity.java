/*
 * Account-and-password login screen that also offers account-service sign-in. The account button
 * trims both fields, rejects empty ones with a toast, shows a loading dialog and calls
 * LoginUtilNew.userLogin; the other button calls LoginUtilNew.signIn(true, ...). Both skip all
 * work when SysUtil.isNetAvailable is false and share loginCallBack, whose success posts
 * TO_MAINATY to mHandler, which finishes LoginActivity too, opens MainActivity and finishes this
 * screen. Failure and finish close the loading dialog.
 */
package com.huawei.readandwrite.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.MainActivity;
import com.huawei.readandwrite.activity.student.AddStudentActivity;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.Constants;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.model.user.UserType;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

/**
 * 登录页
 */
public class LoginTeacherActivity extends BaseActivity {

	/**
	 * Reused by both handler branches for the next screen's intent.
	 */
	private Intent intent;

	@Override
	protected int getContentViewId() {
		setTheme(R.style.AppTheme_FullScreen);
		return R.layout.activity_login_teacher;
	}

	@BindView(R.id.et_account)//账号
	EditText et_accout;
	@BindView(R.id.et_password)//密码
	EditText et_password;

	@Override
	protected void init() {

		StatusBarHelper.statusBarDarkMode(this);

		// Clears the cached login so a failed attempt here leaves no earlier user in the cache.
		CacheUserInfo.getInstance().loginOut();

		// Each field's hint is hidden while it has focus and restored from its string resource
		// when focus leaves.
		et_accout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_accout.setHint("");
				} else {
					et_accout.setHint(R.string.login_account_hint);
				}

			}
		});


		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_password.setHint("");
				} else {
					et_password.setHint(R.string.login_password_hint);
				}
			}
		});

	}

	@OnClick({R.id.txt_login_person, R.id.account_login})
	public void onViewClicked(View view) {
		// Drops quick repeat taps on either button.
		if (isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.txt_login_person: //华为账户登录
				LogUtil.i("txt_login_person");
				// Without a network connection the tap does nothing and shows no message.
				if (SysUtil.isNetAvailable()) {
					showLoadingDialog();
					// 登录
					LoginUtilNew.signIn(true, loginCallBack);
				}
				break;
			case R.id.account_login: //账号密码登录
				if (SysUtil.isNetAvailable()) {
					// Trimmed values are kept in the account and password fields; whitespace-only
					// input counts as empty and is rejected below.
					account = et_accout.getText().toString().trim();
					password = et_password.getText().toString().trim();
					if (TextUtils.isEmpty(account)) {
						showToastShort("账号不能为空");
						return;
					}
					if (TextUtils.isEmpty(password)) {
						showToastShort("密码不能为空");
						return;
					}
					showLoadingDialog();
					// userLogin picks the student endpoint for an 8-character account and the
					// teacher endpoint otherwise.
					LoginUtilNew.userLogin(account, password, loginCallBack);
				}
				break;
		}
	}

	/**
	 * Last submitted credentials, written just before userLogin is called.
	 */
	String account;
	String password;

	/**
	 * onSuccess ignores the returned UserType, so every successful login, student or not, goes to
	 * MainActivity; onError only toasts, and onFinish closes the dialog.
	 */
	HttpRequestCallback<UserType> loginCallBack = new HttpRequestCallback<UserType>() {
		@Override
		public void onSuccess(UserType userType) {
			mHandler.sendEmptyMessage(Constants.TO_MAINATY);
		}

		@Override
		public void onFailure(String resultCode, String resultMsg, UserType data) {
			closeLoadingDialog();
		}

		@Override
		public void onError(Throwable throwable) {
			ToastUtils.showToast(LoginTeacherActivity.this, "登陆失败");
		}

		@Override
		public void onFinish() {
			closeLoadingDialog();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case Constants.TO_MAINATY:
					LogUtil.i("  case Constants.TO_MAINATY:");
					// The role screen is finished too when it was created in this process.
					if (LoginActivity.loginActivity != null) {
						LoginActivity.loginActivity.finish();
					}
					// Unlike LoginActivity's handler, no new-task flag is added before starting
					// MainActivity.
					intent = new Intent(LoginTeacherActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case Constants.TO_ADDINFO_ATY:
					intent = new Intent(LoginTeacherActivity.this, AddStudentActivity.class);
					intent.putExtra("type", "type_add");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //Android 9.0 及以上
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					startActivity(intent);
					finish();

					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// finish is called again after the default back handling.
		super.onBackPressed();
		finish();
	}

}
