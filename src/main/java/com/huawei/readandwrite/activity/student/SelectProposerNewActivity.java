/*
 * Lists the current user's students whose approval state parses to 0 and lets the user pick one to
 * submit with StudentInfoManager.applyNew. Every onResume calls initData, which refills the shared
 * infos list in place, so the adapter created in init keeps showing the same list object. A
 * selection lives both in selectedInfo and in each StudentInfo's selected flag. Teacher accounts
 * without student-info visibility must pass InputPwdDialog before a tap selects a row. Empty
 * results, failures and errors switch to an empty state whose add button opens AddStudentActivity.
 */
package com.huawei.readandwrite.activity.student;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.utils.StatusBarUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectProposerNewActivity extends BaseActivity {

    @BindView(R.id.layout_empty)
    LinearLayout imgEmpty;


    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.btn_add)
    Button btnAdd;

    @BindView(R.id.tv_title)
    TextView txtTitle;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;


    @BindView(R.id.recy_testinfo)
    RecyclerView recyTestinfo;

    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    @BindView(R.id.tv_right)
    TextView txtRight;

    /**
     * Shared by the adapter and every network callback; it is cleared and refilled, never
     * replaced, so mAdapter keeps referring to the list it was given.
     */
    private List<StudentInfo> infos = new ArrayList<>();

    private TestUserInfoNewAdapter mAdapter;

    /**
     * Set by a row tap and read by btn_ok; initData does not reset it, so it can still refer to an
     * entry from before a reload.
     */
    private StudentInfo selectedInfo;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_test;
    }

    @Override
    protected void init() {
        StatusBarUtils.setWindowStatusBarColor(SelectProposerNewActivity.this, R.color.color_07a7ba);
        StatusBarHelper.statusBarDarkMode(this);
        initRecy();
    }

    private void initRecy() {
        // 标题
        txtTitle.setText("选择被测人");

        txtRight.setText("添加被测人");
        // The empty view stays hidden until initData's callback decides between the list and the
        // empty state.
        this.imgEmpty.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyTestinfo.setLayoutManager(linearLayoutManager);
        mAdapter = new TestUserInfoNewAdapter(infos, this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For a teacher without student-info visibility, the selection waits for the
                // password dialog's success callback, which also refreshes the list; every other
                // account selects at once.
                if (CacheUserInfo.getInstance().isTeacherAccount() && !CacheUserInfo.getInstance().isStudInfoVisible()) {
                    new InputPwdDialog(SelectProposerNewActivity.this)
                            .setViewAndOnClickListener(new InputPwdDialog.SetOnclickListener() {
                                @Override
                                public void CallBackSuccess() {
                                    OnClickAdapter(position, view);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                } else {
                    OnClickAdapter(position, view);
                }
            }
        });

        recyTestinfo.setAdapter(mAdapter);
    }

    /**
     * Enables OK, tints the tapped row, then clears every flag before flagging the new pick;
     * without the clear, an earlier pick would stay flagged. With entries A, B, C and a tap on
     * position 2, all flags go false, selectedInfo becomes C, and C is flagged.
     */
    private void OnClickAdapter(int position, View view) {
        btnOk.setEnabled(true);
        view.setBackgroundColor(getResources().getColor(R.color.color_07a7ba, null));
        clearSelected();
        selectedInfo = infos.get(position);
        // indexOf compares with equals, so the flag goes on the first entry equal to the tapped
        // one, which is normally the tapped position itself.
        int index = infos.indexOf(selectedInfo);
        if (index != -1) {
            infos.get(index).setSelected(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清除选择
     */
    private void clearSelected() {
        for (int i = 0; i < infos.size(); i++) {
            infos.get(i).setSelected(false);
        }
    }


    private void initData() {
        // OK stays disabled until a row is tapped or the result turns out empty.
        btnOk.setEnabled(false);

        StudentInfoManager.getStudents(CacheUserInfo.getInstance().getUserId(), 1, new HttpRequestCallback<NewPagination<StudentInfo>>() {
            @Override
            public void onSuccess(NewPagination<StudentInfo> pagination) {
                infos.clear();
                infos.addAll(pagination.getResult());

                // Iterator.remove drops entries during the walk without the
                // ConcurrentModificationException that removing inside a for-each would raise. For
                // states "0", "1", "0", the first and third entries remain. A null or non-numeric
                // state makes parseInt throw.
                Iterator<StudentInfo> it = infos.iterator();
                while (it.hasNext()) {
                    StudentInfo testUserInfo = it.next();
                    int status = Integer.parseInt(testUserInfo.getApproveState());
                    if (status != 0) {
                        it.remove();
                    }
                }
                LogUtil.i("infos size: " + infos.size());

                // The empty state hides the list and OK and shows the add button; OK is enabled
                // here even though it is hidden.
                if (infos.isEmpty()) {
                    imgEmpty.setVisibility(View.VISIBLE);
                    recyTestinfo.setVisibility(View.GONE);
                    layoutTitle.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.GONE);
                    btnOk.setEnabled(true);
                    btnOk.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                } else {
                    imgEmpty.setVisibility(View.GONE);
                    recyTestinfo.setVisibility(View.VISIBLE);
                    layoutTitle.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.VISIBLE);
                    btnOk.setText(getString(R.string.text_sure));
                    mAdapter.notifyDataSetChanged();
                    btnOk.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, NewPagination<StudentInfo> data) {
                // Shows the same empty state as an empty result, but leaves OK's enabled state as
                // it was and does not touch infos.
                super.onFailure(resultCode, resultMsg, data);
                imgEmpty.setVisibility(View.VISIBLE);
                recyTestinfo.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                iv_logo.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                imgEmpty.setVisibility(View.VISIBLE);
                recyTestinfo.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
                iv_logo.setVisibility(View.GONE);
                btnOk.setEnabled(true);
                btnOk.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_ok, R.id.btn_add, R.id.tv_right})
    public void onViewClicked(View view) {
        // When the network is unavailable every click but back is ignored.
        if (SysUtil.isNetAvailable() || view.getId() == R.id.iv_back) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_ok:
                    // With an empty list OK opens the add-student screen in "type_add" mode;
                    // otherwise a selection is required, and without one a toast appears and
                    // nothing is sent.
                    if (infos.isEmpty()) {
                        Intent intent = new Intent(SelectProposerNewActivity.this, AddStudentActivity.class);
                        intent.putExtra("type", "type_add");
                        startActivity(intent);
                    } else {
                        if (selectedInfo == null) {
                            ToastUtils.showToast(this, "请选择申请人");
                            return;
                        }
                        StudentInfoManager.applyNew(selectedInfo.getId(),
                                new HttpRequestCallback<ResponseBody<StudentInfo>>() {
                                    @Override
                                    public void onSuccess(ResponseBody<StudentInfo> responseBody) {
                                        ToastUtils.showToast(SelectProposerNewActivity.this, "申请成功");
                                        // Removes the entry equal to the one just applied for, so
                                        // it vanishes from the list without waiting for a reload.
                                        infos.remove(selectedInfo);
                                        btnOk.setEnabled(false);
                                        if (infos.isEmpty()) {
                                            imgEmpty.setVisibility(View.VISIBLE);
                                            recyTestinfo.setVisibility(View.GONE);
                                            iv_logo.setVisibility(View.GONE);
                                            layoutTitle.setVisibility(View.GONE);
                                            btnOk.setVisibility(View.GONE);
                                            btnAdd.setVisibility(View.VISIBLE);
                                            // When the last student has been applied for, OK is
                                            // re-enabled and relabelled for adding even though it
                                            // is hidden behind the add button.
                                            btnOk.setEnabled(true);
                                            btnOk.setText(getString(R.string.text_add_test));
                                            iv_logo.setVisibility(View.GONE);
                                        } else {
                                            imgEmpty.setVisibility(View.GONE);
                                            iv_logo.setVisibility(View.VISIBLE);
                                            recyTestinfo.setVisibility(View.VISIBLE);
                                            layoutTitle.setVisibility(View.VISIBLE);
                                            btnOk.setVisibility(View.VISIBLE);
                                            btnAdd.setVisibility(View.GONE);
                                            btnOk.setText(getString(R.string.text_sure));
                                            iv_logo.setVisibility(View.VISIBLE);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                    break;
                case R.id.btn_add:
                // Both the add button and the title's right text fall through to the same
                // add-student launch.
                case R.id.tv_right:
                    Intent intent = new Intent(SelectProposerNewActivity.this, AddStudentActivity.class);
                    intent.putExtra("type", "type_add");
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means students added in AddStudentActivity appear when the
        // user returns to this screen.
        initData();
    }
}
