/*
 * Binds StudentInfo rows into the item_testuserinfo layout. convert hands each item to the inner
 * ViewHolder, which fills the text fields with real values or, for a teacher account whose
 * student-info visibility is off in CacheUserInfo, with asterisk-masked ones. Rows alternate
 * background colour by position, and a selected row is highlighted when not editing. In edit mode
 * a checkbox appears, and its changes are passed with the row's position to the registered
 * CheckedListener; isEdit(boolean) switches mode and rebinds every row.
 */
package com.huawei.readandwrite.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考生信息
 */

public class TestUserInfoNewAdapter extends BaseQuickAdapter<StudentInfo, TestUserInfoNewAdapter.ViewHolder> {
    /**
     * Edit mode: when true every bound row shows its checkbox, and selected rows keep the striped
     * background instead of the highlight.
     */
    private boolean isEdit = false;
    /**
     * Separate list filled once from the constructor's data; later changes to the adapter's data
     * do not reach it.
     */
    private List<StudentInfo> infos = new ArrayList<>();
    private Context mContext;

    private CheckedListener listener;
    private int type = 0;// 1 正常显示 其他不显示ID

    public TestUserInfoNewAdapter(List<StudentInfo> data, Context context) {
        super(R.layout.item_testuserinfo, data);
        infos.addAll(data);
        this.mContext = context;

    }

    public TestUserInfoNewAdapter(List<StudentInfo> data, Context context, int type) {
        super(R.layout.item_testuserinfo, data);
        infos.addAll(data);
        this.mContext = context;
        this.type = type;

    }

    @Override
    protected void convert(final ViewHolder helper, final StudentInfo item) {
        helper.setDate(item);
    }

    /**
     * Non-static, so each holder reads the adapter's current type, isEdit, mContext and listener
     * when binding.
     */
    class ViewHolder extends BaseViewHolder {


        TextView name;
        TextView id;
        TextView gender;
        TextView age;
        TextView classcode;
        TextView city;
        CheckBox checkBox;
        LinearLayout item;
        LinearLayout ll_id;

        public ViewHolder(View view) {
            super(view);

            item = view.findViewById(R.id.layout_item);
            ll_id = view.findViewById(R.id.ll_id);
            name = view.findViewById(R.id.txt_name);
            id = view.findViewById(R.id.txt_id);
            gender = view.findViewById(R.id.txt_gender);
            age = view.findViewById(R.id.txt_age);
            classcode = view.findViewById(R.id.txt_classCode);
            city = view.findViewById(R.id.txt_city);
            checkBox = view.findViewById(R.id.checkbox);

        }

        @SuppressLint("SetTextI18n")
        public void setDate(final StudentInfo testUserInfo) {
            // Only type 1 makes the ID row visible; for other types the row keeps the visibility
            // the layout gives it.
            if (type == 1) {
                ll_id.setVisibility(View.VISIBLE);
            }
            if (testUserInfo != null) {
                // Positions 1, 3 and 5 (the second, fourth and sixth rows) get the tinted colour,
                // while 0, 2 and 4 get white.
                int position = this.getAdapterPosition();
                if (position % 2 == 1) {//偶数位置的时候
                    item.setBackgroundColor(mContext.getColor(R.color.color_1a07a7ba));
                } else {//奇数位置的时候
                    item.setBackgroundColor(mContext.getColor(R.color.white1A));
                }
                // Cleared first because holders are reused; without this, a row whose student code
                // is empty would show the previous row's ID.
                id.setText("");
                if (CacheUserInfo.getInstance().isTeacherAccount() && !CacheUserInfo.getInstance().isStudInfoVisible()) {//老师账户查看信息限制
                    // Masks the first character: the name "Lin" becomes "*in", and a name of zero
                    // or one character becomes "*".
                    if (testUserInfo.getName().length() > 1) {
                        name.setText("*" + testUserInfo.getName().substring(1));
                    } else {
                        name.setText("*");
                    }
                    gender.setText("*");
                    age.setText("*");
                    classcode.setText("*年级");
                    city.setText("*");
                    if (!TextUtils.isEmpty(testUserInfo.getStudentCode())) {
                        // Drops the first five characters: an eight-character code keeps its last
                        // three after the asterisk, and exactly five characters leaves just "*".
                        if (testUserInfo.getStudentCode().length() >= 5) {
                            id.setText("*" + testUserInfo.getStudentCode().substring(5));
                        } else {
                            id.setText("*");
                        }
                    }
                } else {
                    name.setText(testUserInfo.getName());
                    gender.setText(testUserInfo.getGender());
                    age.setText(DateUtils.getAge(testUserInfo.getBirthday()));
                    classcode.setText(testUserInfo.getGrade());
                    city.setText(testUserInfo.getCity());
                    if (!TextUtils.isEmpty(testUserInfo.getStudentCode())) {
                        id.setText(testUserInfo.getStudentCode());
                    }
                }
                if (isEdit) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }


                // A selected row outside edit mode overrides the striped colour set above, so this
                // check must stay after it; in edit mode only the checkbox shows the selection.
                if (testUserInfo.isSelected()) {
                    if (!isEdit) {
                        item.setBackgroundColor(mContext.getColor(R.color.color_6acad5));
                    }
                    checkBox.setChecked(true);


                } else {
                    checkBox.setChecked(false);
                }

                // Reports getAdapterPosition() at the moment of the change, not the bind-time
                // position; the adapter does not update isSelected itself, and with no listener
                // the change goes unreported.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (listener != null) {
                            listener.checked(isChecked, getAdapterPosition());

                        }
                    }
                });
            }
        }
    }

    public void setCheckedListener(CheckedListener listener) {
        this.listener = listener;
    }

    public interface CheckedListener {
        void checked(boolean checked, int position);
    }

    /**
     * notifyDataSetChanged rebinds every row, so checkbox visibility and backgrounds follow the
     * new mode at once.
     */
    public void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
