/*
 * Declares the app's server endpoints as a Retrofit service interface: users and students,
 * evaluation workflow, version checks, papers and questionnaires, modules and courses, file
 * upload, text to speech, tasks, reports, feedback, splash banners and configuration. Every method
 * returns an RxJava Observable of ResponseBody wrapping the typed payload, so a request is made
 * only when that Observable is subscribed. Paths are relative, starting with gw/, and resolve
 * against whichever base address the HttpServer instance was built with; HttpManager builds two
 * such instances. Paged lists take pageNo and pageSize query values and return NewPagination or,
 * for feedback, FbPageData.
 */
package com.huawei.readandwrite.http;

import com.huawei.readandwrite.http.model.NewPagination;
import com.huawei.readandwrite.http.model.ResponseBody;
import com.huawei.readandwrite.model.answer.PaperAnswer;
import com.huawei.readandwrite.model.appUpdata.VersinEntity;
import com.huawei.readandwrite.model.common.RwConfig;
import com.huawei.readandwrite.model.feedback.FbDetailsinfo;
import com.huawei.readandwrite.model.feedback.FbPageData;
import com.huawei.readandwrite.model.feedback.Fbinfo;
import com.huawei.readandwrite.model.feedback.FeedBack;
import com.huawei.readandwrite.model.paper.AnswerTask;
import com.huawei.readandwrite.model.paper.PaperRequest;
import com.huawei.readandwrite.model.paper.WenjuanAnswerRequest;
import com.huawei.readandwrite.model.paper.WenjuanRequest;
import com.huawei.readandwrite.model.projects.CenterInfo;
import com.huawei.readandwrite.model.projects.ClassLineEntity;
import com.huawei.readandwrite.model.projects.ModulesInfo;
import com.huawei.readandwrite.model.projects.SplashData;
import com.huawei.readandwrite.model.report.RecordInfo;
import com.huawei.readandwrite.model.report.ReportEntity;
import com.huawei.readandwrite.model.studest.QueryStudentsRequestInfo;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.user.ImageInfo;
import com.huawei.readandwrite.model.user.UserInfo;
import com.huawei.readandwrite.model.user.UserInfoData;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpServer {

    //-------用户--------
    //创建用户
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/user/add")
    Observable<ResponseBody<UserInfo>> createUser(@Body UserInfoData userInfo);

    //修改用户
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/user/update")
    Observable<ResponseBody<UserInfo>> ModifyUserInfo(@Body UserInfo userInfo);

    // 登录用户
    @Headers({
            "Content-Type:application/x-www-form-urlencoded;charset=utf-8"
    })
    @FormUrlEncoded
    @POST("gw/rw-server/user/login")
    Observable<ResponseBody<UserInfo>> userLogin(@Query("userId") String userId,@Field("password") String password);

    // 根据hwid获取华为信息
    @GET("gw/rw-server/user/gethwuser")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<UserInfo>> searchHwId(@Query("hwid") String hwid);

    // 学生登录
    @Headers({
            "Content-Type:application/x-www-form-urlencoded;charset=utf-8"
    })
    @FormUrlEncoded
    @POST("gw/rw-server/student/login")
    Observable<ResponseBody<StudentInfo>> studentLogin(@Query("studentCode") String studentCode, @Field("password") String password);


    //-------学生信息--------

    // 新增学生信息
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/student/add")
    Observable<ResponseBody<StudentInfo>> addStudentInfo(@Body StudentInfo studentInfo);

    // 修改学生信息
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/student/update")
    Observable<ResponseBody<StudentInfo>> updateStudent(@Body StudentInfo studentInfo);

    // 获取学生信息
    @GET("gw/rw-server/student/getstudent")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<StudentInfo>> getStudent(@Query("studentId") int studentId);

    // 查询学生信息
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/student/getlist")
    Observable<ResponseBody<NewPagination<StudentInfo>>> getStudentList(@Body QueryStudentsRequestInfo queryStudentsRequestInfo);

    // 删除学生信息
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/student/deletestudents")
    Observable<ResponseBody<String>> delStudentsInfo(@Query("ids") String ids);

    //申请预约评测任务
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/workflow/apply")
    Observable<ResponseBody<StudentInfo>> applyNew(@Query("studentId") int studentId);

    //版本更新
    //检测版本是否需要更新
    @GET("gw/system-service/version/upgrade")
    Observable<ResponseBody<VersinEntity>> checkVisionNew(@Query("appCode") String appCode, @Query("versionNum") String versionNum);




    //-------试卷--------
    // 新增试卷
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/paper/addpaper")
    Observable<ResponseBody<PaperContent>> addpaper(@Body PaperRequest paperRequest);

    // 新增问卷 （量表）
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/paper/addquestionnairepaper")
    Observable<ResponseBody<PaperContent>> addquestionnairepaper(@Body WenjuanRequest paperRequest);

    // 答题 （量表）
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/task/questionnaire")
    Observable<ResponseBody<Object>> answerWenjuan(@Body WenjuanAnswerRequest wenjuanAnswerRequest);

    // 获取试卷
    @GET("gw/rw-server/paper/getpaper")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<PaperContent>> getPaper(@Query("paperId") String paperId);

    // 测试题库
    @GET("gw/rw-server/module/getclimodules")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<ArrayList<ModulesInfo>>> getTestList();


    // 课程列表
    @GET("gw/rw-server/module/getcourses")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<NewPagination<ClassLineEntity>>> getcoursesList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("courseName") String courseName,@Query("state") String state);

    // 试卷/文件上传
    @Multipart
    @POST("gw/aiserver/fdfs/upload/file")
    Observable<ResponseBody<ImageInfo>> uploadFileNew(@Part MultipartBody.Part part);

    // 文字转语音
    @GET("gw/rw-server/module/text2audio")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<String>> getBaiduTts(@Query("userId") String userId,@Query("text") String text);


    //-------任务--------
    // 获取任务
    @GET("gw/rw-server/task/gettask")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<AnswerTask>> getTask(@Query("studentId") String studentId, @Query("taskType") String taskType);

    // 修改任务
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @PUT("gw/rw-server/task/edittask")
    Observable<ResponseBody<String>> refreshAnswerTask(@Body AnswerTask task);

    //提交答案
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/rw-server/task/answer")
    Observable<ResponseBody<String>> paperAnswer(@Body PaperAnswer answer);


    // 根据id获取中心内容
    @GET("gw/rw-server/module/getcenter")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<CenterInfo>> getCenter(@Query("id") String id);

    //-------报告--------
    // 获取报告列表
    @GET("gw/rw-server/report/getreports")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<NewPagination<ReportEntity>>> getReports(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("studentName") String studentName, @Query("userId") String userId, @Query("studentId") String studentId);

    // 获取报告详情
    @GET("gw/rw-server/report/getreportdetail")
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    Observable<ResponseBody<RecordInfo>> getReportdetail(@Query("taskId") String taskId);

    //意见反馈
    //-------反馈--------

    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/feedback-service/feedback")
    Observable<ResponseBody<String>> feedback(@Body FeedBack feedBack);

    // 获取意见反馈列表
    @GET("gw/feedback-service/feedback/feedbacks")
    Observable<ResponseBody<FbPageData<Fbinfo>>> getFblist(@Query("appId") String appId, @Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    // 删除某个反馈列表
    @DELETE("gw/feedback-service/feedback/{id}")
    Observable<ResponseBody<String>> delfeedback(@Path("id") int id);

    // 删除全部反馈列表
    @DELETE("gw/feedback-service/feedback/feedbacks")
    Observable<ResponseBody<String>> delAllfeedback(@Query("userId") String userId);

    // 获取反馈详情
    @GET("gw/feedback-service/feedback/conversations")
    Observable<ResponseBody<ArrayList<FbDetailsinfo>>> getFbDetailslist(@Query("feedbackId") String feedbackId, @Query("id") int id);

    //添加反馈会话
    @Headers({
            "Content-Type:application/json;charset=utf-8"
    })
    @POST("gw/feedback-service/feedback/conversation")
    Observable<ResponseBody<Object>> conversation(@Body FeedBack feedBack);


//    获取banner广告接口
    @GET("gw/bannerserver/screenmanager/queryofclient")
    Observable<ResponseBody<ArrayList<SplashData>>> getSplashData(@Query("applicationId") String applicationId);



    //-------映射表--------
    //获取所有数据
    @GET("gw/rw-server/config/queryconfigs")
    Observable<ResponseBody<ArrayList<RwConfig>>> getConfig();

}
