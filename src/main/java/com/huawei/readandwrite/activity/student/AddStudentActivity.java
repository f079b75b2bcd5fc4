/*
 * Lets a user enter or edit a tested person's record (name, birthday, grade, city, phone, gender
 * and, for student accounts, a password) and sends it to the server. init fills the form from
 * either a copy of the cached student record or a record passed in the intent. It also builds
 * three pickers whose callbacks write into the fields and into the mClassCode and birthday state,
 * and it wires the gender switch. Submitting runs commit, which calls checkinfo to validate the
 * form and copy its values into testUserInfo, then posts an add or an edit request depending on
 * the intent's "type" extra. When grade and age disagree, checkinfo stops and a dialog asks;
 * confirming sets isContinue and reruns commit, which then passes that check.
 */
package com.huawei.readandwrite.activity.student;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.dialog.NoTitleDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.user.UserType;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.TimeUtil;
import com.huawei.readandwrite.utils.ToastUtils;
import com.huawei.readandwrite.view.ClassesPicker;
import com.huawei.readandwrite.view.check_address.AddressPicker;
import com.huawei.readandwrite.view.check_address.AddressPickerView2;
import com.huawei.readandwrite.view.check_date.CustomDatePicker;

public class AddStudentActivity extends BaseActivity {

    /**
     * Password entry, made visible only for student accounts; left empty, it keeps the cached
     * password.
     */
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    /**
     * commit compares the "type" extra only against TYPE_ADD, so any other value, including a
     * missing extra, takes the edit request path.
     */
    public static final String TYPE_ADD = "type_add";
    public static final String TYPE_EDIT = "type_edit";

    private String type;
    @BindView(R.id.ev_name)
    EditText ev_name;
    @BindView(R.id.ev_city)
    TextView ev_city;
    @BindView(R.id.ev_phone)
    EditText ev_phone;
    @BindView(R.id.ev_class)
    TextView ev_class;
    @BindView(R.id.personinformation_switch)
    Switch infoSex;
    @BindView(R.id.ev_birthday)
    TextView ev_birthday;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.root_layout)
    ConstraintLayout layout;
    @BindView(R.id.select_man)
    TextView selectMan;
    @BindView(R.id.select_women)
    TextView selectWomen;

    /**
     * Starts as "女" to match the switch's unchecked state; the switch listener and initData keep
     * it in step with the switch.
     */
    private String sex = "女";
    @BindView(R.id.submit_btn)
    TextView submit_btn;

    private AddressPicker addressPicker;
    private CustomDatePicker customDatePicker;
    private ClassesPicker mClassesPicker;
    /**
     * Grade text from the picker or the loaded record; checkinfo rejects an empty value and
     * matches grade words in it for the age check.
     */
    private String mClassCode = "";
    /**
     * Full date sent to the server, while birthday_show holds the shorter year-month text shown in
     * the field.
     */
    private String birthday = "";

    private String birthday_show;
    private String address;
    private String name;
    private String phone;
    /**
     * Set only by confirming the grade/age dialog, and never reset by a later save, so the age
     * check is skipped for the rest of this screen.
     */
    private boolean isContinue = false;
    /**
     * Record that checkinfo fills from the form and that commit sends.
     */
    private StudentInfo testUserInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_testuserinfo;
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void init() {
        // A copy of the cached record, so a failed submit leaves the cache as it was.
        testUserInfo = new Gson().fromJson(new Gson().toJson(CacheUserInfo.getInstance().getStudentUser()), StudentInfo.class);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        type = getIntent().getStringExtra("type");

        infoSex.setShowText(true);

        // A student account edits its own record, loaded from the copy above, and may not change
        // the phone.
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            title.setText("修改个人信息");
            ev_phone.setEnabled(false);

            initData();
        } else {
            if (type != null && type.equals(TYPE_ADD)) {
                title.setText("添加被测人信息");
            } else {
                title.setText("编辑被测人信息");
                // Edit mode for other accounts replaces the cached copy with the record the caller
                // passed under "testUserInfo".
                testUserInfo = (StudentInfo) getIntent().getSerializableExtra("testUserInfo");
                initData();
            }
        }
        //华为用户，显示手机号码
        if (CacheUserInfo.getInstance().getUserType() == UserType.HUAWEI_USER) {
            // Runs after initData, so for these users the account's phone number overrides any
            // phone loaded from the record.
            ev_phone.setEnabled(false);
            if (!TextUtils.isEmpty(CacheUserInfo.getInstance().getUserInfo().getPhoneNumber())) {
                ev_phone.setText(CacheUserInfo.getInstance().getUserInfo().getPhoneNumber());
            } else {
                ev_phone.setText("无联系方式");
                ToastUtils.ToastMessage(this, "请添加您的联系方式");
            }
        }

        // Pickers are built once here and reused by onViewClicked, which assumes they already
        // exist.
        initAgePicker();
        initDatePicker();
        initAddressPicker();
        // Registered after initData has set the switch, so loading a record does not fire it;
        // checked means "男", unchecked "女", and the two labels swap colours to mark the choice.
        infoSex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sex = "男";
                    selectWomen.setTextColor(getColor(R.color.gray6));
                    selectMan.setTextColor(getColor(R.color.main_bg));
                } else {
                    sex = "女";
                    selectWomen.setTextColor(getColor(R.color.main_bg));
                    selectMan.setTextColor(getColor(R.color.gray6));
                }
            }
        });


        submit_btn.setVisibility(View.VISIBLE);

        //学生账号显示修改密码输入框
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            etPassword.setVisibility(View.VISIBLE);
            ivPassword.setVisibility(View.VISIBLE);
        } else {
            etPassword.setVisibility(View.GONE);
            ivPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the record into the fields and also into mClassCode, birthday and sex, so an
     * unchanged record passes checkinfo without reopening any picker.
     */
    private void initData() {
        ev_name.setText(testUserInfo.getName());
        if (!TextUtils.isEmpty(testUserInfo.getCity())) {
            ev_city.setText(testUserInfo.getCity());
        }
        if (!TextUtils.isEmpty(testUserInfo.getParentPhone())) {
            ev_phone.setText(testUserInfo.getParentPhone());
        }
        if (!TextUtils.isEmpty(testUserInfo.getGrade())) {
            mClassCode = testUserInfo.getGrade();
            ev_class.setText(testUserInfo.getGrade());

        }

        if (!TextUtils.isEmpty(testUserInfo.getBirthday())) {
            birthday_show = testUserInfo.getBirthday();
            birthday = birthday_show;

            // A stored full date such as "2015-03-20" shows as "2015-03", while birthday keeps the
            // full value for sending.
            if (birthday.length() >= 10) {
                birthday_show = birthday.substring(0, 7);
            }
            ev_birthday.setText(birthday_show);
        }

        // Any gender other than "女" is treated as male and turns the switch on.
        sex = testUserInfo.getGender();
        if (sex.equals("女")) {
            infoSex.setChecked(false);
            selectWomen.setTextColor(getColor(R.color.main_bg));
            selectMan.setTextColor(getColor(R.color.gray6));
        } else {
            infoSex.setChecked(true);
            selectWomen.setTextColor(getColor(R.color.gray6));
            selectMan.setTextColor(getColor(R.color.main_bg));
        }
    }

    private void initAgePicker() {
        mClassesPicker = new ClassesPicker(this, new ClassesPicker.ResultHandler() {

            @Override
            public void handle(ClassesPicker.ClassCode classCode) {
                // The chosen code is both stored for validation and shown; checkinfo reads
                // mClassCode, not the text view.
                mClassCode = classCode.getClasscode();
                LogUtil.i("ageShowText：" + mClassCode);
                ev_class.setText(mClassCode);
            }
        });
        // Grade list does not wrap around when scrolled.
        mClassesPicker.setIsLoop(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initDatePicker() {
        // Picker bounds come from TimeUtil.getTime; the same helper with 5 supplies the default
        // opened in onViewClicked.
        String startDate = TimeUtil.getTime(30);
        String endDate = TimeUtil.getTime(3);

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                LogUtil.e(" time : " + time);
                // The picker returns year and month only, so "-01" is added to make a full date,
                // e.g. "2015-03" becomes "2015-03-01".
                birthday_show = time;
                birthday = birthday_show + "-01";
                ev_birthday.setText(birthday_show);
            }
        }, startDate, endDate);

        customDatePicker.showSpecificTime(false); // 不显示时和分

        customDatePicker.setIsLoop(true); // 允许循环滚动


    }

    private void initAddressPicker() {
        addressPicker = new AddressPicker(this, new AddressPicker.ResultHandler() {
            @Override
            public void handle(String address) {
                // 回调接口，获得选中的地址
                LogUtil.e(" time : " + address);
                // The chosen address goes only into the field; checkinfo reads it back from there.
                ev_city.setText(address);
            }
        });
    }

    /**
     * Checks name, birthday, grade, grade/age match, city and password in that order; the first
     * failure shows a message and returns false before anything is written to testUserInfo. Only a
     * full pass copies the form into the record and returns true. The phone is read but not
     * validated.
     */
    private boolean checkinfo() {
        boolean isTure = false;

        name = ev_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastShort("姓名不能为空");
            return isTure;
        }

        birthday_show = ev_birthday.getText().toString().trim();
        if (TextUtils.isEmpty(birthday_show)) {
            showToastShort("生日不能为空");
            return isTure;
        }

        // Fewer than 8 characters is taken as year-month only, e.g. "2015-03" (7 characters)
        // becomes "2015-03-01"; longer text is sent as is.
        if (birthday_show.length() < 8) {
            birthday = birthday_show + "-01";
        } else {

            birthday = birthday_show;

        }

        if (TextUtils.isEmpty(mClassCode)) {
            showToastShort("年级不能为空");
            return isTure;
        }

        LogUtil.d("tag:isContinue：" + isContinue);
        //年级与年龄不匹配时弹窗确认，用户确认后不再提示
        int age = TimeUtil.BirthdayToAge(birthday);
        LogUtil.d("tag:年龄：" + birthday);
        LogUtil.d("tag:年龄岁数：" + age);
        // Accepted ages: grade one 5 to 9, grade two 6 to 10, grade three 7 to 11, grade four 8 to
        // 12; other grades are not checked. For example "一年级" with age 4 opens the dialog and
        // returns false unless the user already confirmed.
        if (mClassCode.contains("一年级") && (age > 9 || age < 5)) {
            if (!isContinue) {
                showDialog();
                return isTure;
            }
        } else if (mClassCode.contains("二年级") && (age > 10 || age < 6)) {
            if (!isContinue) {
                showDialog();
                return isTure;
            }
        } else if (mClassCode.contains("三年级") && (age > 11 || age < 7)) {
            if (!isContinue) {
                showDialog();
                return isTure;
            }
        } else if (mClassCode.contains("四年级") && (age > 12 || age < 8) && !isContinue) {
            showDialog();
            return isTure;
        }

        address = ev_city.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToastShort("地址不能为空");
            return isTure;
        }

        phone = ev_phone.getText().toString().trim();

        String mpassword = etPassword.getText().toString().trim();

        // Six characters are accepted; only lengths from 1 to 5 are rejected.
        if (!TextUtils.isEmpty(mpassword)) {//密码框有值，校验密码格式
            if (mpassword.length() < 6) {
                showToastShort("密码必须大于6位");
                return isTure;
            }
        } else {

            // An empty field keeps the student's cached password so an edit does not clear it; for
            // other accounts the empty string is sent.
            if (CacheUserInfo.getInstance().isStudentAccount())
            mpassword = CacheUserInfo.getInstance().getStudentUser().getPassword();
        }
        testUserInfo.setPassword(mpassword);
        testUserInfo.setName(name);
        testUserInfo.setBirthday(birthday);
        testUserInfo.setCity(address);
        testUserInfo.setGrade(mClassCode);
        testUserInfo.setGender(sex);
        testUserInfo.setParentPhone(phone);
        // A student record is saved under the student's own id, any other under the logged-in
        // account's id.
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            testUserInfo.setUserId(CacheUserInfo.getInstance().getStudentUser().getUserId());
        } else {
            testUserInfo.setUserId(CacheUserInfo.getInstance().getUserId());
        }
        isTure = true;
        return isTure;
    }

    /**
     * Cancel leaves isContinue false, so the next submit asks again; save sets it true and reruns
     * commit, whose checkinfo then passes the age check and goes on to the remaining checks.
     */
    private void showDialog() {
        final NoTitleDialog noTitleDialog = new NoTitleDialog(this);
        noTitleDialog.setTitle(getString(R.string.presentation_age_nosure));
        noTitleDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noTitleDialog.dismiss();
                isContinue = false;
            }
        });
        noTitleDialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noTitleDialog.dismiss();
                isContinue = true;
                commit();
            }
        });
        noTitleDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.select_man, R.id.iv_back, R.id.select_women, R.id.ev_class, R.id.ev_city, R.id.submit_btn, R.id.ev_birthday, R.id.iv_password})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped so a picker or request is not started
        // twice.
        if (isFastClick()) {
            return;
        }
        // Pickers are placed at the vertical centre of the tapped view in window coordinates, e.g.
        // a view at top 400 with height 60 gives 430.
        int[] point = new int[2];
        view.getLocationInWindow(point);
        int height = view.getHeight();
        switch (view.getId()) {
            case R.id.iv_back:
                hideInput(view);
                finish();
                break;
            case R.id.submit_btn:
                hideInput(view);
                commit();
                break;
            case R.id.ev_class:
                // The other picker is closed first so only one is open.
                customDatePicker.dismiss();
                // The grade picker opens on the current grade.
                ClassesPicker.ClassCode classCode = ClassesPicker.ClassCode.getClassCode(mClassCode);
                mClassesPicker.showAtLocation(classCode, -1, point[1] + height / 2);
                break;
            case R.id.ev_birthday:
                mClassesPicker.dismiss();
                birthday_show = ev_birthday.getText().toString().trim();
                if (TextUtils.isEmpty(birthday_show)) {
                    // An empty field opens the date picker on the TimeUtil.getTime(5) value
                    // instead.
                    birthday_show = TimeUtil.getTime(5);
                }
                // Longer than 8 characters counts as a full date; otherwise "-01" is added before
                // passing it to the picker.
                if (birthday_show.length() > 8) {
                    birthday = birthday_show;
                } else {
                    birthday = birthday_show + "-01";
                }
                LogUtil.e(" birthday:" + birthday);
                customDatePicker.showAtLocation(birthday, -1, point[1] + height / 2);
                break;
            case R.id.ev_city:
                // The picker opens on the address already in the field.
                address = ev_city.getText().toString().trim();

                addressPicker.showAtLocation(address, point[1] + height / 2);
                break;
            default:
                break;
        }

    }

    /**
     * Nothing is sent unless checkinfo returns true. On success the screen closes; on failure or
     * error a message is shown and the screen stays open with the form intact, so the user can
     * submit again.
     */
    private void commit() {
        if (checkinfo()) {
            LogUtil.i("testinfo: " + testUserInfo.toString());
            if (type != null && type.equals(TYPE_ADD)) {
                // Add path: the response content is not used, only success closes the screen.
                StudentInfoManager.addStudentInfo(testUserInfo, new HttpRequestCallback<ResponseBody<StudentInfo>>() {
                    @Override
                    public void onSuccess(ResponseBody<StudentInfo> testUserInfoResponseBody) {
                        ToastUtils.showToast(AddStudentActivity.this, "提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, ResponseBody<StudentInfo> data) {
                        super.onFailure(resultCode, resultMsg, data);
                        ToastUtils.showToast(AddStudentActivity.this, "提交失败");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showToast(AddStudentActivity.this, "提交失败");
                    }
                });
            } else {

                StudentInfoManager.editStudent(testUserInfo, new HttpRequestCallback<ResponseBody<StudentInfo>>() {
                    @Override
                    public void onSuccess(ResponseBody<StudentInfo> testUserInfoResponseBody) {
                        ToastUtils.showToast(AddStudentActivity.this, "提交成功");
                        // For a student account, the server's returned record replaces the cached
                        // one and REFRESH_USERINFO is posted so other screens reload the user's
                        // details.
                        if (CacheUserInfo.getInstance().isStudentAccount()) {
                            CacheUserInfo.getInstance().setStudentUser(testUserInfoResponseBody.getContent());

                            sendEventBusMassage(EventBusConstant.REFRESH_USERINFO);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg, ResponseBody<StudentInfo> data) {
                        super.onFailure(resultCode, resultMsg, data);
                        ToastUtils.showToast(AddStudentActivity.this, "提交失败");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showToast(AddStudentActivity.this, "提交失败");
                    }
                });
            }
        }
    }

    /**
     * Shows an address picker in a popup whose choice goes straight into the city field; both
     * confirm callbacks and a tap on the outer layout close the popup.
     */
    private void showAddressPickerPop(View v, int x, int y) {
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setOutsideTouchable(true);
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker2, null, false);
        AddressPickerView2 addressView = rootView.findViewById(R.id.apvAddress);
        RelativeLayout rlPopAddress = rootView.findViewById(R.id.rl_pop_address);
        rlPopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The empty listener makes the picker view absorb taps, so they do not reach the outer
        // layout, whose click dismisses the popup.
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 点击确定按钮后回调
         */
        addressView.setOnAddressPickerSure(new AddressPickerView2.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode) {
                ev_city.setText(address);
                popupWindow.dismiss();

            }

            @Override
            public void onSureClickNull(String address) {
                // A confirm with an empty address keeps the previous city text.
                if (!TextUtils.isEmpty(address)) {
                    ev_city.setText(address);
                }

                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(rootView);
        // Size comes from dimension resources rather than wrapping the content.
        popupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_714));
        popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.dp_280));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Placed horizontally centred, y pixels below the top of the window holding v.
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);


    }

}
