/*
 * Shows a role picker (parent, teacher, student) whose single selection enables the sign-in
 * button, then starts account-service sign-in through LoginUtilNew.signIn with the chosen role
 * stored in CacheUserInfo. On success, loginCallBack either posts TO_MAINATY to mHandler to open
 * MainActivity (when launched with "from" 0) or just finishes to return to the caller. init clears
 * the cached login and publishes the instance in the static loginActivity so LoginTeacherActivity
 * can close it after its own login. The back key exits only on an accepted second press, and with
 * "from" 1 also broadcasts "com.action.exit".
 */
package com.huawei.readandwrite.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.huawei.readandwrite.utils.ToastUtils;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Set in init and read by LoginTeacherActivity, which finishes this screen after a successful
	 * account-password login.
	 */
	public static LoginActivity loginActivity=null;

	@BindView(R.id.huawei_login)
	TextView login_btn;
	@BindView(R.id.login_parent)
	ImageView login_parent;
	@BindView(R.id.login_teacher)
	ImageView login_teacher;
	@BindView(R.id.login_student)
	ImageView login_student;

	/** 启动来源，取自 Intent 的 "from" **/
	int flag = 0;

	/**
	 * Selected role code: -1 none, 1 parent, 2 teacher, 3 student; copied into CacheUserInfo right
	 * before sign-in, where LoginUtilNew.searchHwId reads it for a first-time profile upload.
	 */
	int role = -1;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_login;
	}
	@Override
	protected void init() {

		StatusBarHelper.statusBarLightMode(this);

		paramIntent(getIntent());

		// Clears any cached login so each visit to this page starts signed out.
		CacheUserInfo.getInstance().loginOut();
		loginActivity=this;
		// role is still -1 here, so the button starts unclickable with the disabled background.
		refreshLoginBtn();
	}
	private void paramIntent(Intent intent) {
		flag = intent.getIntExtra("from", 0);
	}

	@OnClick({R.id.login_teacher, R.id.login_student, R.id.login_parent, R.id.huawei_login, R.id.login_account})
	public void onViewClicked(View view) {
		// The fast-click check is keyed by view id, so rapid repeat taps on the same view are
		// dropped.
		if (isFastClick(view.getId())) {
			return;
		}
		switch (view.getId()) {
			case R.id.login_student:
				// Tapping the selected role again deselects it and resets role to -1; otherwise it
				// becomes selected, and the other two are always cleared, so at most one role is
				// selected; e.g. student then parent leaves only parent selected with role 1.
				if (view.isSelected()) {
					login_student.setSelected(false);
					role = -1;
				} else {
					login_student.setSelected(true);
					role = 3; // 学生
				}
				login_parent.setSelected(false);
				login_teacher.setSelected(false);
				refreshLoginBtn();
				break;
			case R.id.login_parent:
				if (view.isSelected()) {
					login_parent.setSelected(false);
					role = -1;
				} else {
					login_parent.setSelected(true);
					role = 1; // 家长
				}
				login_student.setSelected(false);
				login_teacher.setSelected(false);
				refreshLoginBtn();
				break;
			case R.id.login_teacher:
				if (view.isSelected()) {
					login_teacher.setSelected(false);
					role = -1;
				} else {
					login_teacher.setSelected(true);
					role = 2; // 老师
				}
				login_student.setSelected(false);
				login_parent.setSelected(false);
				refreshLoginBtn();
				break;
			case R.id.huawei_login:
				// refreshLoginBtn keeps this button unclickable while role is -1, so the stored
				// role is normally 1, 2 or 3; forceLogin true makes signIn always query the server
				// for the signed-in account.
				CacheUserInfo.getInstance().setUserRole(role);
				LoginUtilNew.signIn(true, loginCallBack);
				break;
			case R.id.login_account:
				// This screen stays in the stack beneath the account-password screen until that
				// screen finishes it via loginActivity.
				startActivity(new Intent(this, LoginTeacherActivity.class));
				break;
		}
	}

	/**
	 * Keeps the sign-in button state in step with role; called after every role change.
	 */
	private void refreshLoginBtn() {
		if (role == -1) {
			login_btn.setClickable(false);
			login_btn.setBackgroundResource(R.drawable.shape_login_text_bg4);
		} else {
			login_btn.setClickable(true);
			login_btn.setBackgroundResource(R.drawable.shape_login_text_bg1);
		}
	}

	/**
	 * 返回键和 Home 键的抬起事件在此消费
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back and Home key-up events return true without reaching super; every other key is
		// handled normally.
		boolean ret = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_HOME:
				break;
			default:
				ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	/**
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The exit branch runs only when isFastClick(2000) returns true; otherwise a toast
				// asks for another press and the screen stays.
				if (isFastClick(2000)) {
					finish();
					// Only a launch with "from" 1 sends the "com.action.exit" broadcast, so
					// receivers registered for it can react to the exit.
					if (1 == flag) {
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction("com.action.exit");
						sendBroadcast(intent);
					}
				} else {
					showToastShort("再按一次退出应用");
				}
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * fromAty 0 means a fresh start: the new-task flag is added and a successful login opens
	 * MainActivity; other values make a successful login just finish this screen.
	 */
	public static void startLogin(Context context, int fromAty) {
		Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
		intent.putExtra("from", fromAty);
		if (fromAty == 0) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case Constants.TO_MAINATY:
					LogUtil.i("  case Constants.TO_MAINATY:");
					Intent mIntent = new Intent(LoginActivity.this, MainActivity.class);
					// On API 28 and above the intent gets FLAG_ACTIVITY_NEW_TASK before it is
					// started.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //Android 9.0 及以上
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					startActivity(mIntent);
					finish();
					break;
				case Constants.TO_ADDINFO_ATY:
					Intent intent = new Intent(LoginActivity.this, AddStudentActivity.class);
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

	/**
	 * Failures only close the loading dialog or show a toast, leaving this page open for another
	 * attempt.
	 */
	HttpRequestCallback<UserType> loginCallBack = new HttpRequestCallback<UserType>() {
		@Override
		public void onSuccess(UserType userType) {
			showToastShort("登录成功");
			// flag 0 goes on to MainActivity; any other launch source is returned to by finishing.
			if (flag == 0) {
				mHandler.sendEmptyMessage(Constants.TO_MAINATY);
			} else {
				finish();
			}
		}

		@Override
		public void onFailure(String resultCode, String resultMsg, UserType data) {
			closeLoadingDialog();
		}

		@Override
		public void onError(Throwable throwable) {
			ToastUtils.showToast(LoginActivity.this, "登陆失败");
		}

		@Override
		public void onFinish() {
			closeLoadingDialog();
		}
	};
}
