/*
 * Static login helpers used by both login screens: each calls a UserManager request, writes the
 * result into the CacheUserInfo singleton, then forwards the outcome to the caller's
 * HttpRequestCallback<UserType>, which may be null. userLogin routes by account length to the
 * student or teacher endpoint; signIn runs HMSAgent.Hwid.signIn, then searchHwId looks up the open
 * id on the server and uploads a new profile when none exists. Success records the user type
 * (STUDENT_USER, NORMAL_USER or HUAWEI_USER) and passes it on; the failure paths pass UNKNOW, and
 * error paths also clear the cache with loginOut.
 */
package com.huawei.readandwrite.activity.login;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.agent.HMSAgent;
import com.huawei.readandwrite.agent.hwid.handler.SignInHandler;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.UserManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.model.user.UserType;
import com.huawei.readandwrite.utils.ToastUtils;

public class LoginUtilNew {
	public LoginUtilNew(){

	}

	/**
	 * 账户登录
	 * @param account
	 * @param password
	 * @param callBack
	 */
	public static void userLogin(String account, String password, HttpRequestCallback<UserType> callBack){
		// Example: "12345678" has length 8 and goes to studentLogin; a 7- or 9-character account
		// goes to teacherLogin.
		if(account.length()==8){
			//学号账户
			studentLogin(account,password,callBack);
		}else{
			//普通账户
			teacherLogin(account,password,callBack);
			
		}
	}

	/**
	 *	学生登录
	 * @param callBack
	 */
	private static void studentLogin(final String studentCode, final String password, final HttpRequestCallback<UserType>callBack) {
		
		UserManager.studentLogin(studentCode, password, new HttpRequestCallback<StudentInfo>() {
			@Override
			public void onSuccess(StudentInfo studentInfo) {
				// The student record, its id, the student code as account and the password are
				// cached before the type is set, so the caller sees a filled cache when onSuccess
				// runs.
				CacheUserInfo.getInstance().setStudentUser(studentInfo);
				CacheUserInfo.getInstance().setUserId(studentInfo.getId());
				CacheUserInfo.getInstance().setUserAccount(studentCode);
				CacheUserInfo.getInstance().setPassword(password);
				CacheUserInfo.getInstance().resetUserType(UserType.STUDENT_USER);
				if (callBack != null) {
					callBack.onSuccess(UserType.STUDENT_USER);
				}
			}

			@Override
			public void onFailure(String resultCode, String resultMsg, StudentInfo data) {
				// Failure clears the cache, shows a toast and is passed on, so the splash can
				// fall back to the login page.
				CacheUserInfo.getInstance().loginOut();
				ToastUtils.showToast(R.string.toast_login_error);
				if (callBack != null) {
					callBack.onFailure(resultCode, resultMsg, UserType.UNKNOW);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				// A network or service error also clears the cache but shows the service-error
				// toast instead of the login-error one.
				super.onError(throwable);
				CacheUserInfo.getInstance().loginOut();
				ToastUtils.showToast(R.string.toast_login_service_error);
				if (callBack != null) {
					callBack.onError(throwable);
				}
			}

			@Override
			public void onFinish() {
				// onFinish is forwarded so callers can close their loading dialog after either
				// outcome.
				super.onFinish();
				if (callBack != null) {
					callBack.onFinish();
				}
			}
		});
	}

	public static void teacherLogin(final String account, final String password, final HttpRequestCallback<UserType>callBack) {
		// Same flow as studentLogin, using the general login endpoint, a UserInfo result and
		// NORMAL_USER.
		UserManager.userLogin(account, password, new HttpRequestCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				CacheUserInfo.getInstance().setUserInfo(userInfo);
				CacheUserInfo.getInstance().setUserAccount(account);
				CacheUserInfo.getInstance().setPassword(password);
				//设置用户id到账户信息中
				CacheUserInfo.getInstance().setUserId(userInfo.getId());
				CacheUserInfo.getInstance().resetUserType(UserType.NORMAL_USER);
				if (callBack != null) {
					callBack.onSuccess(UserType.NORMAL_USER);
				}
			}

			@Override
			public void onFailure(String resultCode, String resultMsg, UserInfo data) {
				CacheUserInfo.getInstance().loginOut();
				ToastUtils.showToast(R.string.toast_login_error);
				if (callBack != null) {
					callBack.onFailure(resultCode, resultMsg, UserType.UNKNOW);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				CacheUserInfo.getInstance().loginOut();
				ToastUtils.showToast(R.string.toast_login_service_error);
				if (callBack != null) {
					callBack.onError(throwable);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (callBack != null) {
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 登陆方法，流程：登录华为账户，查询和上传用户信息
	 * @param forceLogin //是否切换账户登录
	 */
	public static void signIn(boolean forceLogin, final HttpRequestCallback<UserType> callBack) {
		HMSAgent.Hwid.signIn(forceLogin, new SignInHandler() {
			@RequiresApi(api = Build.VERSION_CODES.N)
			@Override
			public void onResult(int rtnCode, SignInHuaweiId signInResult) {
				// Success needs return code 0 and a non-null result; otherwise the cache is
				// cleared and onFailure is reported with empty code and message.
				if (rtnCode == 0 && signInResult != null) {

					LogUtil.i("tag-登录成功：" + signInResult.toString());

					// forceLogin always queries the server for the signed-in account. Without it,
					// a cached open id that is non-empty and differs means another account signed
					// in. The cache is then cleared and the sign-in fails, so the account is
					// chosen again on the login page.
					if (forceLogin) {
						//切换账号登录
						searchHwId(signInResult, callBack);
					} else {
						// Cases: empty cached open id, or one equal to the signed-in id, goes on
						// to searchHwId; a different non-empty cached id fails.
						if (!TextUtils.isEmpty(CacheUserInfo.getInstance().getHwOpenId()) &&
								!TextUtils.equals(CacheUserInfo.getInstance().getHwOpenId(), signInResult.getOpenId())) {
							//切换了账户
							CacheUserInfo.getInstance().loginOut();
							if (callBack != null) {
								// No request runs on this path, so onFinish is called here
								// directly after onFailure.
								callBack.onFailure("", "", UserType.UNKNOW);
								callBack.onFinish();
							}
						} else {
							//账户相同，重新查询一下用户信息
							searchHwId(signInResult, callBack);
						}
					}
				} else {
					LogUtil.i("登录---error: " + rtnCode);
					CacheUserInfo.getInstance().loginOut();
					if (callBack != null) {
						callBack.onFailure("", "", UserType.UNKNOW);
					}
				}
			}
		});
	}

	/**
	 *
	 * @param signInHuaweiId 查询用户信息
	 */
	private static void searchHwId(final SignInHuaweiId signInHuaweiId, final HttpRequestCallback<UserType> callBack) {

		LogUtil.i("tag-查询华为账号--开始查询00");

		// The server is looked up by the open id returned from sign-in.
		UserManager.searchHwId(signInHuaweiId.getOpenId(), new HttpRequestCallback<ResponseBody<UserInfo>>() {
			@Override
			public void onSuccess(ResponseBody<UserInfo> data) {
				LogUtil.i("tag-查询华为账号--查询结束11");
				// Nothing is forwarded when isSuccess is false; null content means no record yet,
				// so open id, photo url, display name and the role chosen on LoginActivity are
				// uploaded.
				if (data.isSuccess()) {
					if (data.getContent() == null) {
						//查询用户为空，没有用户信息,就去上传用户信息
						UserManager.updataUserInfo(signInHuaweiId.getOpenId(),
								signInHuaweiId.getPhotoUrl(),
								signInHuaweiId.getDisplayName(),
								CacheUserInfo.getInstance().getUserRole(),
								new HttpRequestCallback<ResponseBody<UserInfo>>() {
									// Only onSuccess is overridden for the upload; a null content
									// in its reply is reported as onFailure with UNKNOW.
									@Override
									public void onSuccess(ResponseBody<UserInfo> data) {
										LogUtil.i("tag-用户信息上传成功,");
										UserInfo userInfo = data.getContent();
										if (userInfo != null) {
											LogUtil.i("tag-用户信息上传成功,用户信息：" + userInfo.toString());
											CacheUserInfo.getInstance().setUserInfo(userInfo);
											CacheUserInfo.getInstance().setHwOpenId(userInfo.getHwid());
											//设置用户id到账户信息中
											CacheUserInfo.getInstance().setUserId(userInfo.getId());
											CacheUserInfo.getInstance().resetUserType(UserType.HUAWEI_USER);
											LogUtil.i("tag-用户信息userId=" + CacheUserInfo.getInstance().getUserId());
											if (callBack != null) {
												callBack.onSuccess(UserType.HUAWEI_USER);
											}
										} else {
											if (callBack != null) {
												callBack.onFailure("", "", UserType.UNKNOW);
											}
										}
									}
								});
					} else {
						// An existing record is cached the same way as an uploaded one: user info,
						// its hwid as open id, its id and HUAWEI_USER.
						UserInfo userInfo = data.getContent();
						LogUtil.i("tag-查询华为账号-已存在:" + userInfo.toString());
						CacheUserInfo.getInstance().setUserInfo(userInfo);
						CacheUserInfo.getInstance().setHwOpenId(userInfo.getHwid());
						//设置用户id到账户信息中
						CacheUserInfo.getInstance().setUserId(userInfo.getId());
						CacheUserInfo.getInstance().resetUserType(UserType.HUAWEI_USER);
						LogUtil.i("tag-用户信息userId=" + CacheUserInfo.getInstance().getUserId());
						if (callBack != null) {
							callBack.onSuccess(UserType.HUAWEI_USER);
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (callBack != null) {
					callBack.onFinish();
				}
			}

			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				CacheUserInfo.getInstance().loginOut();
				if (callBack != null) {
					callBack.onError(throwable);
				}
			}

			@Override
			public void onFailure(String resultCode, String resultMsg, ResponseBody<UserInfo> data) {
				super.onFailure(resultCode, resultMsg, data);
				CacheUserInfo.getInstance().loginOut();
				if (callBack != null) {
					callBack.onFailure("", "", UserType.UNKNOW);
				}
			}
		});
	}

}
