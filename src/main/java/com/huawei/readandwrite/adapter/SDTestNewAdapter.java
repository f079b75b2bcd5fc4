/*
 * Lists students for testing, each row with name, gender, age, grade, apply time, a status label
 * and a test button. convert passes each StudentInfo to the holder's setDate, which stripes the
 * row, masks personal fields for a teacher account with student info hidden, and then picks the
 * label and button from the approval state and the test state. The button's image and visibility
 * also depend on whether the test's device matches this device's id from CachePreferences. Clicks
 * go to the StateClickListener set through setStateClickListener, along with the row's adapter
 * position.
 */
package com.huawei.readandwrite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SDTestNewAdapter extends BaseQuickAdapter<StudentInfo, SDTestNewAdapter.ViewHolder> {

    private StateClickListener listener;
    private List<StudentInfo> infos = new ArrayList<>();

    public SDTestNewAdapter(List<StudentInfo> data, Context context) {
        super(R.layout.item_sd_test, data);
        this.infos.addAll(data);
        // Sets the context field inherited from the base adapter, which setDate uses for colors
        // and drawables.
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, StudentInfo item) {
        helper.setDate(item);

    }

    /**
     * Can be set after rows are bound, because the click handler reads the field at click time.
     * With no listener set, a click does nothing.
     */
    public void setStateClickListener(StateClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder {
        RelativeLayout item;
        TextView name;
        TextView gender;
        TextView age;
        TextView classcode;
        TextView time;
        TextView state;
        Button btn;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.layout_item);
            name = view.findViewById(R.id.txt_name);
            gender = view.findViewById(R.id.txt_gender);
            age = view.findViewById(R.id.txt_age);
            classcode = view.findViewById(R.id.txt_classCode);
            time = view.findViewById(R.id.txt_time);
            state = view.findViewById(R.id.txt_state);
            btn = view.findViewById(R.id.btn_test);
        }


        public void setDate(StudentInfo testUserInfo) {
            if (testUserInfo != null) {
                int position = getAdapterPosition();
                // Odd positions get the tinted background and even ones get white, as read at bind
                // time.
                if (position % 2 == 1) {
                    item.setBackgroundColor(mContext.getColor(R.color.color_fff4d6));
                } else {
                    item.setBackgroundColor(mContext.getColor(R.color.white));
                }
                // Masking applies only to teacher accounts with student info hidden. Every other
                // case shows the real name, gender, age from the birthday, and grade.
                if (CacheUserInfo.getInstance().isTeacherAccount()) {
                    if (CacheUserInfo.getInstance().isStudInfoVisible()) {
                        // 用户信息未隐藏
                        name.setText(testUserInfo.getName());
                        gender.setText(testUserInfo.getGender());
                        age.setText(DateUtils.getAge(testUserInfo.getBirthday()));
                        classcode.setText(testUserInfo.getGrade());
                    } else {
                        // 用户信息隐藏
                        if (testUserInfo.getName().length() > 1) {
                            // For the name "ABC" this shows "*BC". getName must not be null,
                            // because length is called on it.
                            name.setText("*" + testUserInfo.getName().substring(1, testUserInfo.getName().length()));
                        } else {
                            name.setText("*");
                        }
                        gender.setText("*");
                        age.setText("*");
                        classcode.setText("*年级");
                    }
                } else {
                    name.setText(testUserInfo.getName());
                    gender.setText(testUserInfo.getGender());
                    age.setText(DateUtils.getAge(testUserInfo.getBirthday()));
                    classcode.setText(testUserInfo.getGrade());
                }
                // The apply time is shown for every account type, formatted through DateUtils.
                time.setText(DateUtils.YMD2MD(testUserInfo.getApplyTime()));

                // An empty or null approve state counts as 0. A non-numeric one makes parseInt
                // throw NumberFormatException.
                int status = 0;
                if (!TextUtils.isEmpty(testUserInfo.getApproveState())) {
                    status = Integer.parseInt(testUserInfo.getApproveState());
                }
                LogUtil.i("status: " + status);
                LogUtil.i("local device: " + CachePreferences.getInstance().getsbId());
                LogUtil.i("test device: " + testUserInfo.getDevice());

                // Status 1 hides the button. Only status 2 sets a click listener. The label and
                // button are cleared first, so any other status shows neither, whatever the row
                // showed before.
                state.setText("");
                btn.setVisibility(View.GONE);
                if (status == 1) {
                    //审批中
                    state.setTextColor(mContext.getColor(R.color.color_ff8600));
                    state.setText("审批中");
                    btn.setVisibility(View.GONE);
                } else if (status == 2) {
                    // A test state outside "0", "1" and "2" shows neither the label nor the
                    // button.
                    if ("0".equals(testUserInfo.getTestState())) {
                        //未测试未设备编码,显示去测试
                        state.setTextColor(mContext.getColor(R.color.color_7bd72e));
                        state.setText("已通过");
                        // Test state "0" shows the button with the btn_test_go image.
                        btn.setVisibility(View.VISIBLE);
                        btn.setBackground(mContext.getDrawable(R.mipmap.btn_test_go));
                    } else if ("2".equals(testUserInfo.getTestState())) {
                        //已测试,根据设备编号判断
                        state.setTextColor(mContext.getColor(R.color.red_ff3333));
                        state.setText("测试中");
                        // getsbId must not return null, because equals is called on it. A test
                        // with no device, or one started on this device, can be continued here.
                        // One running on another device shows "测试中" with no button.
                        if (CachePreferences.getInstance().getsbId().equals(testUserInfo.getDevice())
                                || TextUtils.isEmpty(testUserInfo.getDevice())) {
                            btn.setVisibility(View.VISIBLE);
                            btn.setBackground(mContext.getDrawable(R.mipmap.btn_test_continu));
                        } else {
                            btn.setVisibility(View.GONE);
                        }
                    } else if ("1".equals(testUserInfo.getTestState())) {
                        state.setTextColor(mContext.getColor(R.color.color_2cb3ff));
                        state.setText("未完成");
                        btn.setVisibility(View.VISIBLE);
                        btn.setBackground(mContext.getDrawable(R.mipmap.btn_test_continu));
                    }
                    // Set for every status 2 row, even when the button stays hidden. The position
                    // is read when the click happens, so it follows any move since binding.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.toTest(getAdapterPosition());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * position is the holder's adapter position at click time. RecyclerView reports it as
     * NO_POSITION (-1) when the row is no longer tied to an adapter item.
     */
    public interface StateClickListener {
        void toTest(int position);
    }

}
