/*
 * Lists the signed-in user's test subjects and lets the user open one for editing, add one, or
 * pick several and delete them. StudentInfoManager.getStudents fills infos, which the adapter
 * draws, and onResume reloads it unless edit mode is on. The tv_right tag switches between EDIT
 * and CANCEL. Under CANCEL, row taps toggle selection and fill deleteinfos; under EDIT, they open
 * AddStudentActivity. OnClickAdapter, the select-all branch, enterEdit and delStudents keep the
 * select-all tag, its checkbox and the delete counter in step with deleteinfos, and a teacher
 * account whose student info is not visible gets an InputPwdDialog first.
 */
package com.huawei.readandwrite.activity.student;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.adapter.TestUserInfoNewAdapter;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.dialog.InputPwdDialog;
import com.huawei.readandwrite.dialog.NoTitleDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   编辑被测人界面
 */
public class TestinfoEditNewActivity extends BaseActivity {
    /**
     * Tag values: txtRight holds EDIT or CANCEL, and CANCEL means edit mode is on. layoutSelectall
     * holds SELECTALL, meaning the next tap selects every row, or SELECANCEL, meaning the next tap
     * clears them all.
     */
    private static final String CANCEL = "cancel";
    private static final String EDIT = "edit";
    private static final String SELECTALL = "selectall";
    private static final String SELECANCEL = "selectcancel";

    @BindView(R.id.tv_title)
    TextView txtTitle;

    @BindView(R.id.tv_right)
    TextView txtRight;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    @BindView(R.id.recy_testinfo)
    RecyclerView recyTestinfo;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.txt_delete)
    TextView txtDelete;
    @BindView(R.id.layout_selectall)
    LinearLayout layoutSelectall;

    @BindView(R.id.btn_add)
    Button btnAdd;

    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;

    @BindView(R.id.layout_empty)
    LinearLayout imgEmpty;

    /**
     * Passed to the adapter in initRecy and only changed in place by clear, addAll and removeAll,
     * never reassigned.
     */
    private List<StudentInfo> infos = new ArrayList<>();
    /**
     * Rows picked for deletion, taken from infos itself, so removeAll in delStudents and indexOf
     * in OnClickAdapter look up the same objects the list shows.
     */
    private List<StudentInfo> deleteinfos = new ArrayList<>();

    private TestUserInfoNewAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        // 禁止熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_test_info_edit;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);

        // onResume calls txtRight.getTag().equals, so the EDIT tag that initRecy sets must already
        // be there.
        initRecy();
    }

    private void initRecy() {
        txtTitle.setText("被测人管理");
        txtRight.setText("编辑");
        txtRight.setTag(EDIT);
        layoutSelectall.setTag(SELECTALL);

        // Logs whether the cached account is a student account; nothing else here reads that flag.
        LogUtil.i("tag-是学生账号吗：" + CacheUserInfo.getInstance().isStudentAccount());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyTestinfo.setLayoutManager(linearLayoutManager);
        // Starts with whatever infos holds, which is empty until initData's callback fills it.
        mAdapter = new TestUserInfoNewAdapter(infos, this, 0);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same gate as the tv_right branch: for a teacher account without student info
                // visibility, a row tap only raises the password dialog.
                if (CacheUserInfo.getInstance().isTeacherAccount()
                        && !CacheUserInfo.getInstance().isStudInfoVisible()) {
                    new InputPwdDialog(TestinfoEditNewActivity.this).setViewAndOnClickListener(new InputPwdDialog.SetOnclickListener() {
                        @Override
                        public void CallBackSuccess() {
                            // On a correct password the list is only redrawn; the tapped row's own
                            // action does not run here.
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    OnClickAdapter(position);
                }
            }
        });
        recyTestinfo.setAdapter(mAdapter);
    }

    /**
     * In edit mode this toggles the row's selected flag and its place in deleteinfos, then sets
     * the select-all state from the new count. For example, with 3 rows and 2 already picked,
     * picking the third gives size 3, which equals infos.size(), so the tag becomes SELECANCEL,
     * the box is checked and the label shows 3. Outside edit mode it opens the row for editing.
     */
    private void OnClickAdapter(final int position) {
        // 判断按钮是编辑还是取消，为取消的时候用来删除-->弹框
        if (txtRight.getTag().equals(CANCEL)) {
            StudentInfo userInfo = infos.get(position);
            boolean isSelect = userInfo.isSelected();
            if (!isSelect) {
                // 未选择-->选择
                userInfo.setSelected(true);
                deleteinfos.add(userInfo);
            } else {
                // 选择-->未选择
                userInfo.setSelected(false);
                // The lookup guards against a row whose flag was set without it being in
                // deleteinfos; remove by index only runs when it is found.
                int index = deleteinfos.indexOf(userInfo);
                if (index != -1) {
                    deleteinfos.remove(index);
                }
            }

            mAdapter.notifyDataSetChanged();
            // 已选中的数量
            int size = deleteinfos.size();
            // 删除列表为空
            if (size == 0) {
                // With nothing picked, the select-all tap must select everything again, so the tag
                // goes back to SELECTALL; the label is written out literally instead of through
                // the format string.
                layoutSelectall.setTag(SELECTALL);
                checkBox.setChecked(false);
                txtDelete.setText("删 除（0）");
            } else if (size == infos.size()) {
                // 已选-->全选
                layoutSelectall.setTag(SELECANCEL);
                checkBox.setChecked(true);
                txtDelete.setText(String.format(getString(R.string.testuser_delete), String.valueOf(size)));
            } else {
                // 未选-->全选
                layoutSelectall.setTag(SELECTALL);
                checkBox.setChecked(false);
                txtDelete.setText(String.format(getString(R.string.testuser_delete), String.valueOf(size)));
            }
        } else {
            //跳转至编辑
            StudentInfo userInfo = infos.get(position);
            // putExtra with the StudentInfo object needs it to be Serializable or Parcelable; the
            // type extra tells AddStudentActivity to edit rather than add.
            Intent intent = new Intent(TestinfoEditNewActivity.this, AddStudentActivity.class);
            intent.putExtra("type", "type_edit");
            intent.putExtra("testUserInfo", userInfo);
            startActivity(intent);
        }
    }

    private void initData() {
        int userId = CacheUserInfo.getInstance().getUserId();
        // Asks for page 1 for the cached user id.
        StudentInfoManager.getStudents(userId, 1, new HttpRequestCallback<NewPagination<StudentInfo>>() {
            @Override
            public void onSuccess(NewPagination<StudentInfo> pagination) {
                // The whole list is replaced, so any StudentInfo objects from an earlier load are
                // no longer in infos.
                infos.clear();
                infos.addAll(pagination.getResult());
                // 列表数据判断
                if (infos.isEmpty()) { // 空页面
                    // An empty result hides the edit toggle, logo, list and title row and shows
                    // the empty layout instead.
                    txtRight.setVisibility(View.GONE);
                    imgEmpty.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.GONE);
                    recyTestinfo.setVisibility(View.GONE);
                    layoutTitle.setVisibility(View.GONE);
                } else {
                    txtRight.setVisibility(View.VISIBLE);
                    imgEmpty.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.VISIBLE);
                    recyTestinfo.setVisibility(View.VISIBLE);
                    layoutTitle.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    // A fresh load is always shown outside edit mode, which matches onResume
                    // loading only when the tag is not CANCEL.
                    mAdapter.isEdit(false);
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<StudentInfo> data) {
                super.onFailure(resultCode, resultMsg, data);
                // On failure or error the empty layout is shown and the list hidden; txtRight's
                // visibility is left as it was.
                imgEmpty.setVisibility(View.VISIBLE);
                recyTestinfo.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                iv_logo.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                imgEmpty.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                recyTestinfo.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_add, R.id.layout_selectall, R.id.layout_delete, R.id.tv_right})
    public void onViewClicked(View view) {
        // Every click but back is handled only while the network is available.
        if (SysUtil.isNetAvailable() || view.getId() == R.id.iv_back) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.btn_add:
                    Intent intent = new Intent(TestinfoEditNewActivity.this, AddStudentActivity.class);
                    intent.putExtra("type", "type_add");
                    startActivity(intent);
                    break;

                case R.id.layout_selectall:
                    // 判断选中状态
                    if (layoutSelectall.getTag().equals(SELECTALL)) {
                        layoutSelectall.setTag(SELECANCEL);
                        checkBox.setChecked(true);  //全选

                        // Clearing first keeps rows that were already picked from being added
                        // twice.
                        deleteinfos.clear();
                        deleteinfos.addAll(infos);

                        int count = deleteinfos.size();
                        txtDelete.setText(String.format(getString(R.string.testuser_delete), String.valueOf(count)));
                        isSelectAll(true);
                    } else {
                        deleteinfos.clear();
                        layoutSelectall.setTag(SELECTALL);
                        checkBox.setChecked(false);
                        txtDelete.setText("删 除（0）");
                        isSelectAll(false);
                    }
                    break;

                case R.id.layout_delete:
                    // With nothing picked the tap does nothing and no dialog appears.
                    if (!deleteinfos.isEmpty()) {
                        // 弹出删除确认框
                        NoTitleDialog dialog = new NoTitleDialog(TestinfoEditNewActivity.this);
                        dialog.setTitle("是否删除所选被测人信息？");
                        dialog.setNagativeButtonColor(getColor(R.color.color_8d92a3));
                        // A null listener for the negative button leaves the dialog to its own
                        // default on cancel.
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButtonColor(getColor(R.color.color_07a7ba));
                        dialog.setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Joins the picked ids with commas. For ids 4 and 9 this builds
                                // "4,9,", and the trim below turns it into "4,9". lastIndexOf
                                // returns -1 only when nothing was appended.
                                StringBuffer sb = new StringBuffer();
                                for (StudentInfo info : deleteinfos) {
                                    sb.append(info.getId()).append(",");
                                }

                                String ids = sb.toString();

                                int index = ids.lastIndexOf(",");
                                if (index != -1) {
                                    ids = ids.substring(0, ids.length() - 1);
                                }
                                LogUtil.i("ids: " + ids);

                                // The ids are sent only after the user confirms in the dialog.
                                delStudents(ids);
                            }
                        });

                        dialog.show();
                    }
                    break;

                case R.id.tv_right:
                    // For a teacher account without student info visibility, the edit toggle runs
                    // only after the password dialog reports success.
                    if (CacheUserInfo.getInstance().isTeacherAccount()
                            && !CacheUserInfo.getInstance().isStudInfoVisible()) {
                        new InputPwdDialog(TestinfoEditNewActivity.this).setViewAndOnClickListener(new InputPwdDialog.SetOnclickListener() {
                            @Override
                            public void CallBackSuccess() {
                                mAdapter.notifyDataSetChanged();
                                // Entering edit mode clears every row's flag so that selection
                                // starts from zero; leaving it also empties deleteinfos so the
                                // list and the flags agree.
                                if (txtRight.getTag().equals(EDIT)) {
                                    enterEdit(true);
                                    mAdapter.isEdit(true);
                                    isSelectAll(false);
                                } else {
                                    deleteinfos.clear();
                                    enterEdit(false);
                                    isSelectAll(false);
                                    mAdapter.isEdit(false);
                                }
                            }
                        });
                    } else {
                        if (txtRight.getTag().equals(EDIT)) {
                            enterEdit(true);
                            mAdapter.isEdit(true);
                            isSelectAll(false);
                        } else {
                            deleteinfos.clear();
                            enterEdit(false);
                            isSelectAll(false);
                            mAdapter.isEdit(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void delStudents(String ids) {
        // Only onSuccess is overridden here, so the local list changes only when the server call
        // succeeds.
        StudentInfoManager.delStudents(ids, new HttpRequestCallback<ResponseBody<String>>() {
            @Override
            public void onSuccess(ResponseBody<String> stringResponseBody) {
                // Drops the deleted rows from the shown list by object, then empties the
                // selection.
                infos.removeAll(deleteinfos);
                deleteinfos.clear();
                if (infos.isEmpty()) {
                    // When no rows are left, the screen goes back to non-edit mode, the toggle is
                    // hidden and the empty layout is shown.
                    txtRight.setTag(EDIT);
                    txtRight.setText("编辑");
                    txtRight.setVisibility(View.GONE);
                    imgEmpty.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.GONE);
                    layoutTitle.setVisibility(View.GONE);
                    enterEdit(false);
                } else {
                    // With rows remaining, the screen stays in edit mode with the counter at zero
                    // and select-all ready to select again.
                    txtDelete.setText("删 除（0）");
                    layoutSelectall.setTag(SELECTALL);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 是否进入编辑
     *
     * @param isEdit true:进入编辑，false:退出编辑
     */
    private void enterEdit(boolean isEdit) {
        // Swaps the add button for the select-all and delete bars and flips txtRight's tag and
        // text. Neither branch touches deleteinfos or the row flags; callers clear them through
        // isSelectAll and deleteinfos.clear.
        if (isEdit) {
            layoutSelectall.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.INVISIBLE);
            layoutEdit.setVisibility(View.VISIBLE);
            txtRight.setTag(CANCEL);
            txtRight.setText("取消");
            layoutSelectall.setTag(SELECTALL);
            // Entering edit mode unticks the select-all box; leaving it resets the delete label
            // instead.
            checkBox.setChecked(false);
        } else {
            layoutSelectall.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            layoutEdit.setVisibility(View.GONE);
            txtRight.setTag(EDIT);
            layoutSelectall.setTag(SELECTALL);
            txtRight.setText("编辑");
            txtDelete.setText("删 除（0）");
        }
    }

    /**
     * 全选与取消全选操作
     *
     * @param seleted true:全选，false：全部取消选择
     */
    private void isSelectAll(boolean seleted) {
        // Sets every row's flag to the argument and redraws. deleteinfos is left alone, so callers
        // must fill or clear it to match.
        for (StudentInfo info : infos) {
            if (seleted) {
                info.setSelected(true);
            } else {
                info.setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back outside edit mode, for example after
        // AddStudentActivity closes. In edit mode a reload would replace the objects in infos
        // while deleteinfos still holds the old ones, so it is skipped.
        if (!txtRight.getTag().equals(CANCEL)) {
            initData();
        }
    }

}
