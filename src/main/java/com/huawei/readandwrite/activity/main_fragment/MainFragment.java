/*
 * MainFragment is the home screen. It shows the signed-in user's avatar and name, lists test
 * modules, and sends each tap to the right test or setup screen. init builds the list, asks the
 * server for modules, then fills the header. setPersonInfo sets isLogin and, for student accounts,
 * studentInfo; it runs again on resume and on a refresh event. isLogin gates module taps and the
 * Bluetooth button. startTestNew reads studentInfo, so a student account's paper can only be
 * created after setPersonInfo has stored that student.
 */
package com.huawei.readandwrite.activity.main_fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.activity.login.LoginActivity;
import com.huawei.readandwrite.activity.setting.MineInfoEditActivity;
import com.huawei.readandwrite.activity.student.AddStudentActivity;
import com.huawei.readandwrite.activity.student.SDTestNewActivity;
import com.huawei.readandwrite.activity.student.SDTestStudentActivity;
import com.huawei.readandwrite.activity.student.SelectTestUserNewActivity;
import com.huawei.readandwrite.adapter.MainAdapter;
import com.huawei.readandwrite.app.CacheFile;
import com.huawei.readandwrite.app.CachePreferences;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.CacheUserInfo;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.dialog.CommonDialog;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.MainManager;
import com.huawei.readandwrite.http.manager.PaperManager;
import com.huawei.readandwrite.http.manager.StudentInfoManager;
import com.huawei.readandwrite.model.projects.ModulesInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectTypeEntity;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.paper.test_subject.TestAnswerActionActivity;
import com.huawei.readandwrite.paper.write_subject.connect.BleConnectActivity;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.GlideUtils;
import com.huawei.readandwrite.utils.SysUtil;
import com.huawei.readandwrite.utils.ToastUtils;
import com.huawei.readandwrite.view.ClassesPicker;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    /**
     * The module most recently tapped in the list; itemClick sets it before reading its type and
     * center id.
     */
    ModulesInfo clickinfo;

    @BindView(R.id.bluetooth)
    public ImageView tvBluetooth;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.LeftTop_Mine)
    RelativeLayout LeftTopMine;
    @BindView(R.id.recycler_main)
    RecyclerView recyclerView;

    /**
     * Set only in the student-account branch of setPersonInfo, otherwise still null. startTestNew
     * reads its grade, birthday and id.
     */
    public StudentInfo studentInfo;
    /**
     * Mirrors the cached login state as of the last setPersonInfo call. Module taps and the
     * Bluetooth button do nothing but show a toast while it is false.
     */
    private boolean isLogin = false;


    /**
     * Backing list shared by reference with MainAdapter and read by the item decoration. initData
     * changes it in place with clear and addAll so the adapter keeps seeing the same list.
     */
    private List<ModulesInfo> testinfos = new ArrayList<ModulesInfo>();

    private MainAdapter mainAdapter;

    /**
     * Arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_new;
    }

    @Override
    public void init() {
        StatusBarHelper.statusBarDarkMode(getActivity());
        // initRecy must run before requestData, because initData calls
        // mainAdapter.notifyDataSetChanged and mainAdapter is only created in initRecy.
        initRecy();
        requestData();
        setPersonInfo();
    }

    @Override
    public void onReceive(EventBusEvent messageEvent) {
        super.onReceive(messageEvent);
        // Only the user-info refresh event is handled here; the header is redrawn from the cache.
        if (messageEvent.getType() == EventBusConstant.REFRESH_USERINFO) {
            setPersonInfo();
        }
    }

    private void requestData() {
        // The list in onSuccess is ignored. The rows come from CacheFile.getModulesInfoList(),
        // read in onFinish.
        MainManager.getTestList(new HttpRequestCallback<ArrayList<ModulesInfo>>() {
            @Override
            public void onSuccess(ArrayList<ModulesInfo> testinfos) {
                LogUtil.i("tag-sucess:");
            }

            @Override
            public void onFinish() {
                LogUtil.i("tag-onFinish()");
                initData(CacheFile.getModulesInfoList());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.i("tag-onError():" + throwable.toString());
            }
        });
    }

    /**
     * A null or empty list keeps the current rows but still notifies the adapter. With exactly
     * four entries the first is removed, so 4 becomes 3 rows. Any other size is shown unchanged.
     */
    private void initData(List<ModulesInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (list.size() == 4) {
                LogUtil.e(list.size() + "  http ");
                // remove(0) changes the list passed in, not only testinfos.
                list.remove(0);
            }
            LogUtil.e(list.size() + " http ");
            testinfos.clear();
            testinfos.addAll(list);
        }
        mainAdapter.notifyDataSetChanged();
    }

    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Spacing by adapter position: the first row gets dp_60 on top, the last row dp_50 on top
        // and dp_60 below, and every other row dp_50 on top. With three rows: 0 gets top 60, 1
        // gets top 50, and 2 gets top 50 plus bottom 60. A single row matches the first branch, so
        // it gets no bottom space.
        RecyclerView.ItemDecoration spaceItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_60);
                } else if (parent.getChildAdapterPosition(view) == testinfos.size() - 1) {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_50);
                    outRect.bottom = (int) getActivity().getResources().getDimension(R.dimen.dp_60);
                } else {
                    outRect.top = (int) getActivity().getResources().getDimension(R.dimen.dp_50);
                }
            }
        };
        recyclerView.addItemDecoration(spaceItemDecoration);
        mainAdapter = new MainAdapter(testinfos, getActivity());
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that isFastClick flags are dropped before the permission request starts.
                if (!isFastClick()) {
                    itemClick(position);
                }
            }
        });
    }

    /**
     * Routes a tap only after the microphone permission callback reports true; false does nothing.
     * Type 2 starts a paper directly for a student account, otherwise opens student selection.
     * Type 3 first stores the module's center id as text, then opens the student or staff SD test
     * screen. Type 4 only shows a "coming soon" toast. Any other type is ignored.
     */
    private void itemClick(int position) {
        //麦克风权限
        SysUtil.requestMicPermissions(getActivity(), new HttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    if (!isLogin) {
                        showToastShort("用户未登录，请先登录");
                        return;
                    } else {
                        // position is read inside the callback, after the permission result
                        // arrives.
                        clickinfo = testinfos.get(position);
                        switch (clickinfo.getModuleType()) {
                            case 2:
                                    if (CacheUserInfo.getInstance().isStudentAccount()) {
                                        startTestNew();
                                    } else {
                                        startActivity(new Intent(getContext(), SelectTestUserNewActivity.class));
                                    }
                                break;
                            case 3:
                                    CachePreferences.getInstance().setCenterId("" + clickinfo.getCenterId());
                                    if (CacheUserInfo.getInstance().isStudentAccount()) {
                                        startActivity(new Intent(getContext(), SDTestStudentActivity.class));
                                    } else {
                                        startActivity(new Intent(getContext(), SDTestNewActivity.class));
                                    }
                                break;
                            case 4:
                                showToastShort("敬请期待");
                                break;
                        }
                    }
                }
                }
        });
    }

    /**
     * Fetches the current student's record before starting. Test state "2" on the same device as
     * the stored sbId restarts the test (the log treats it as a previous abnormal exit). State "2"
     * on another device shows the cannot-test dialog. Any other state starts directly, and a null
     * record does nothing.
     */
    private void checkTestState() {
        StudentInfoManager.getStudent(CacheUserInfo.getInstance().getStudentUser().getId(), new HttpRequestCallback<StudentInfo>() {
            @Override
            public void onSuccess(StudentInfo selectedInfo) {
                if (selectedInfo != null) {
                    if ("2".equals(selectedInfo.getTestState())) {
                        if (CachePreferences.getInstance().getsbId().equals(selectedInfo.getDevice())) {
                            LogUtil.i("tag-上次异常退出，重新测试！");
                            startTestNew();
                        } else {
                            initDialog();
                        }
                    } else {
                        startTestNew();
                    }
                }
            }
        });
    }

    /**
     * Grade comes from ClassesPicker and age from parsing DateUtils.getAge as an integer;
     * Integer.parseInt throws if that text is not a plain integer. The server builds the paper,
     * and success hands it to startAnswer.
     */
    private void startTestNew() {
                int grade = ClassesPicker.getGrade(studentInfo.getGrade());
        int age = Integer.parseInt(DateUtils.getAge(studentInfo.getBirthday()));
        PaperManager.newInstance().creatPaper(1, grade, age, studentInfo.getId(), new HttpRequestCallback<PaperContent>() {
            @Override
            public void onSuccess(PaperContent paperContent) {
                LogUtil.i("tag-试卷id:" + paperContent.getId());

                LogUtil.e("onSuccess的taskid " + paperContent.getTaskId());
                List<PaperGroup> paperGroupList = paperContent.getPaperGroupList();
                // These nested loops only log each group and its sub-questions; they do not change
                // paperContent.
                for (int i = 0; i < paperGroupList.size(); i++) {
                    List<SubPaperEntity> data = paperGroupList.get(i).getSubPaperEntityList();
                    LogUtil.i("tag-paperContent-考题大类--id:" + paperGroupList.get(i).getId()
                            + ";包含小题数目" + paperGroupList.get(i).getTotalSubjectRecords()
                            + ";大类名称：" + paperGroupList.get(i).getPaperGroupName() + "------------");
                    for (int j = 0; j < data.size(); j++) {
                        SubjectTypeEntity subjectTypeEntity = data.get(j).getSubjectTypeEntity();
                        LogUtil.i("tag-paperContent--小题类型id：" + subjectTypeEntity.getId()
                                + ";考题名称：" + subjectTypeEntity.getDescription() + "；题内容：" + data.get(j).getSubjectData().toString());
                    }
                }
                // The paper and student are cached before the answer screen starts, so that screen
                // can read them from CacheTemporary.
                CacheTemporary.getInstance().setPaperContent(paperContent);
                CacheTemporary.getInstance().setSelectstudentinfo(studentInfo);
                startAnswer();
            }

            // The loading dialog opened in onStart is closed in onFinish.
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, PaperContent data) {
                super.onFailure(resultCode, resultMsg, data);
                LogUtil.i("tag-其他设备正在测试中." + resultMsg);
                // A failure message containing the "in testing" text means another device is
                // mid-test, so the blocking dialog is shown. Other failures show a generic
                // service-error toast.
                if (resultMsg.contains("测试中")) {
                    initDialog();
                } else {
                    ToastUtils.showToast("服务异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e("throwable: " + throwable.getMessage());
                ToastUtils.showToast("服务异常，请稍后再试");
            }
        });

    }

    /**
     * Modal notice that testing is not possible. Touching outside does not dismiss it, and it has
     * a single confirm button.
     */
    private void initDialog() {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCommonTitle(R.string.cannot_test);
        commonDialog.setMsg(R.string.cannot_test_detail);
        commonDialog.setPositiveButton("确定");
        commonDialog.show();
    }

    /**
     * Extras: test type 1, the selected student, and paper group index 0.
     */
    private void startAnswer() {
        Intent intent = new Intent(getContext(), TestAnswerActionActivity.class);
        intent.putExtra("test_type_key", 1);
        intent.putExtra("studentfo_key", studentInfo);
        intent.putExtra("papergroup_id_key", 0);
        startActivity(intent);
    }

    /**
     * The student-account check comes first, so a student is never handled by the general isLogin
     * branch. Students get an avatar load with an empty URL. A blank name leaves tvName's previous
     * text in place. When logged out, only the name is replaced with the login prompt; the avatar
     * is left as it was.
     */
    private void setPersonInfo() {
        if (CacheUserInfo.getInstance().isStudentAccount()) {
            LogUtil.e(" http:学生登录 ");
            isLogin = true;
            studentInfo = CacheUserInfo.getInstance().getStudentUser();

            GlideUtils.glidePhoto(getContext(), "", ivHead);
            String name = studentInfo.getName();
            if (!TextUtils.isEmpty(name))
                tvName.setText(name.trim());
        } else if (CacheUserInfo.getInstance().isLogin()) {
            isLogin = true;
            UserInfo userInfo = CacheUserInfo.getInstance().getUserInfo();

            String imageUrl = userInfo.getImage();
            GlideUtils.glidePhoto(getContext(), imageUrl, ivHead);
            String name = userInfo.getNickname();
            if (!TextUtils.isEmpty(name))
                tvName.setText(name.trim());
        } else {
            isLogin = false;
            tvName.setText(getContext().getResources().getString(R.string.login_text_2));
        }
    }

    @OnClick({R.id.LeftTop_Mine, R.id.bluetooth})
    public void onViewClicked(View view) {
        // With no network, or on a too-fast tap, both buttons do nothing, not even the login
        // prompt.
        if (!SysUtil.isNetAvailable() || isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.LeftTop_Mine:
                // Logged-out header taps show a toast and open LoginActivity. Students go to
                // AddStudentActivity and other accounts to profile editing.
                if (!isLogin) {
                    showToastShort("用户未登录，请先登录");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else if (CacheUserInfo.getInstance().isStudentAccount()) {
                    getStudentInfo();
                } else {
                    startActivity(new Intent(getContext(), MineInfoEditActivity.class));
                }
                break;
            case R.id.bluetooth:
                //麦克风权限
                SysUtil.requestMicPermissions(getActivity(), new HttpRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            if (!isLogin) {
                                showToastShort("用户未登录，请先登录");
                                return;
                            } else {
                                startActivityForResult(new Intent(getActivity(), BleConnectActivity.class), 0);
                            }
                        }
                    }
                });
                break;

            default:
                break;
        }

    }

    /**
     * Only opens AddStudentActivity; nothing is fetched here.
     */
    private void getStudentInfo() {
        Intent intent = new Intent(getContext(), AddStudentActivity.class);
        startActivity(intent);

    }

    /**
     * Redraws the header on every resume, so a login finished in another screen shows here and
     * updates isLogin.
     */
    @Override
    public void onResume() {
        super.onResume();
        setPersonInfo();
    }
}
