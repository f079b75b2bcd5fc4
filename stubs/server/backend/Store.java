/**
 * Replacement of the app's back end, for tests and tries: the in-memory store (loaded from the seed
 * files) and the work of each endpoint on what the app sends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackEndServer.Fail;
import backend.BackEndServer.Req;

final class Store {
    /** Marks a URL of this server in stored data; replaced by the address the caller used. */
    static final String HERE = "@/";

    private final File seed;
    private final File temp;
    private final boolean autoApprove;
    final Papers papers;

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> students = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> paperStore = new LinkedHashMap<>();
    /** taskId -> subjectId -> stored, scored answer. */
    private final Map<Integer, Map<Integer, JsonObject>> answers = new LinkedHashMap<>();
    /** taskId -> stored questionnaire answers {paperId, answers[]}. */
    private final Map<Integer, JsonObject> questionnaires = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> feedbacks = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, String> ttsTexts = new LinkedHashMap<>();
    private JsonArray modules;
    private JsonArray centers;
    private JsonArray courses;
    private JsonArray configs;
    private JsonArray versions;
    private JsonArray splash;
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();

    Store(File seed, boolean autoApprove) throws IOException {
        this.seed = seed;
        this.autoApprove = autoApprove;
        if (!new File(seed, "bank.json").isFile()) {
            throw new IOException("seed folder not found: " + seed.getAbsolutePath() + " (system property backend.seed)");
        }
        this.temp = Files.createTempDirectory("backend").toFile();
        papers = new Papers(JsonParser.parseString(read("bank.json")).getAsJsonObject());
        reset();
    }

    /** Drops everything stored since the start and loads the seed again. */
    synchronized void reset() throws IOException {
        for (Map<?, ?> m : new Map<?, ?>[]{users, students, tasks, paperStore, answers, questionnaires, feedbacks, lastIds}) {
            m.clear();
        }
        messages.clear();
        for (JsonElement e : load("users.json")) {
            users.put(id(e), e.getAsJsonObject());
        }
        for (JsonElement e : load("students.json")) {
            students.put(id(e), e.getAsJsonObject());
        }
        modules = load("modules.json");
        centers = load("centers.json");
        courses = load("courses.json");
        configs = load("config.json");
        versions = load("versions.json");
        splash = load("splash.json");
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(seed, name).toPath()), StandardCharsets.UTF_8);
    }

    private JsonArray load(String name) throws IOException {
        return JsonParser.parseString(read(name)).getAsJsonArray();
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    private int next(String kind, Map<Integer, JsonObject> rows, int first) {
        int n = Math.max(lastIds.containsKey(kind) ? lastIds.get(kind) : first - 1, rows.keySet().stream().max(Integer::compare).orElse(first - 1)) + 1;
        lastIds.put(kind, n);
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            String s = str(o, key).trim();
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void deleteTemp() {
        File[] files = temp.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        temp.delete();
    }

    /** Dispatches one JSON endpoint; path is the part after "gw/". */
    Object route(Req r) {
        String key = r.method + " " + r.path;
        switch (key) {
            case "POST rw-server/user/add": return addUser(r.json());
            case "POST rw-server/user/update": return updateUser(r.json());
            case "POST rw-server/user/login": return login(r.q("userId"), r.f("password"));
            case "GET rw-server/user/gethwuser": return byHwid(r.q("hwid"));
            case "POST rw-server/student/login": return studentLogin(r.q("studentCode"), r.f("password"));
            case "POST rw-server/student/add": return addStudent(r.json());
            case "POST rw-server/student/update": return updateStudent(r.json());
            case "GET rw-server/student/getstudent": return student(r.qi("studentId", -1));
            case "POST rw-server/student/getlist": return studentList(r.json());
            case "POST rw-server/student/deletestudents": return deleteStudents(r.q("ids"));
            case "POST rw-server/workflow/apply": return apply(r.qi("studentId", -1));
            case "POST rw-server/workflow/approve": return approve(r.qi("studentId", -1), !"false".equals(r.q("pass")));
            case "GET system-service/version/upgrade": return upgrade(r.q("appCode"), r.q("versionNum"));
            case "POST rw-server/paper/addpaper": return addPaper(r.json());
            case "POST rw-server/paper/addquestionnairepaper": return questionnairePaper(num(r.json(), "taskId", -1));
            case "POST rw-server/task/questionnaire": return answerQuestionnaire(r.json());
            case "GET rw-server/paper/getpaper": return paper(r.qi("paperId", -1));
            case "GET rw-server/module/getclimodules": return sorted(modules, "orderId");
            case "GET rw-server/module/getcourses": return courses(r);
            case "POST aiserver/fdfs/upload/file": return upload(r);
            case "GET rw-server/module/text2audio": return tts(r.q("text"));
            case "GET rw-server/task/gettask": return task(r.qi("studentId", -1), r.qi("taskType", 2));
            case "PUT rw-server/task/edittask": return editTask(r.json());
            case "POST rw-server/task/answer": return answer(r.json());
            case "GET rw-server/module/getcenter": return center(r.qi("id", -1));
            case "GET rw-server/report/getreports": return reports(r);
            case "GET rw-server/report/getreportdetail": return Reports.detail(this, taskRow(r.qi("taskId", -1)));
            case "POST feedback-service/feedback": return addFeedback(r.json());
            case "GET feedback-service/feedback/feedbacks": return feedbackList(r);
            case "DELETE feedback-service/feedback/feedbacks": return deleteFeedbacks(r.q("userId"));
            case "GET feedback-service/feedback/conversations": return conversations(r.qi("feedbackId", -1), r.qi("id", 0));
            case "POST feedback-service/feedback/conversation": return addMessage(r.json());
            case "GET bannerserver/screenmanager/queryofclient": return splash(r.q("applicationId"));
            case "GET rw-server/config/queryconfigs": return configs;
            default:
                if ("DELETE".equals(r.method) && r.path.startsWith("feedback-service/feedback/")) {
                    return deleteFeedback(r.path.substring("feedback-service/feedback/".length()));
                }
                throw new Fail("404", "接口不存在: " + key);
        }
    }

    // ------------------------------------------------------------------ users

    private static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject addUser(JsonObject b) {
        String hwid = str(b, "hwid").isEmpty() ? str(b, "openId") : str(b, "hwid");
        if (hwid.isEmpty()) {
            throw new Fail("华为账号不能为空");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", next("user", users, 1));
        u.addProperty("hwid", hwid);
        u.addProperty("image", str(b, "image").isEmpty() ? str(b, "photoUrl") : str(b, "image"));
        u.addProperty("nickname", str(b, "nickname").isEmpty() ? str(b, "displayName") : str(b, "nickname"));
        u.addProperty("role", str(b, "role"));
        u.addProperty("state", num(b, "state", 0));
        u.addProperty("phoneNumber", "");
        u.addProperty("createTime", now());
        users.put(u.get("id").getAsInt(), u);
        return publicUser(u);
    }

    private JsonObject updateUser(JsonObject b) {
        JsonObject u = users.get(num(b, "id", -1));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("id") && !e.getValue().isJsonNull()
                    && !(e.getKey().equals("password") && e.getValue().getAsString().isEmpty())) {
                u.add(e.getKey(), e.getValue());
            }
        }
        u.addProperty("modifyTime", now());
        return publicUser(u);
    }

    private JsonObject login(String account, String password) {
        for (JsonObject u : users.values()) {
            boolean match = account.equals(str(u, "account")) || (!account.isEmpty() && account.equals(str(u, "phoneNumber")));
            if (match && !str(u, "password").isEmpty() && str(u, "password").equals(password)) {
                return publicUser(u);
            }
        }
        throw new Fail("401", "账号或密码错误");
    }

    private JsonObject byHwid(String hwid) {
        for (JsonObject u : users.values()) {
            if (!hwid.isEmpty() && hwid.equals(str(u, "hwid"))) {
                return publicUser(u);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ students

    JsonObject studentRow(int id) {
        return students.get(id);
    }

    private JsonObject studentLogin(String code, String password) {
        for (JsonObject s : students.values()) {
            if (code.equals(str(s, "studentCode")) && str(s, "password").equals(password)) {
                return s;
            }
        }
        throw new Fail("401", "学号或密码错误");
    }

    private JsonObject addStudent(JsonObject b) {
        if (str(b, "name").trim().isEmpty()) {
            throw new Fail("学生姓名不能为空");
        }
        if (!users.containsKey(num(b, "userId", -1))) {
            throw new Fail("教师账号不存在");
        }
        JsonObject s = b.deepCopy();
        int id = next("student", students, 1);
        int code = 10000000;
        for (JsonObject o : students.values()) {
            code = Math.max(code, num(o, "studentCode", 0));
        }
        s.addProperty("id", id);
        s.addProperty("studentCode", String.valueOf(code + 1));
        s.addProperty("approveState", "0");
        s.addProperty("testState", "0");
        s.addProperty("state", "1");
        s.addProperty("device", "");
        s.addProperty("questionnairePaperId", 0);
        s.addProperty("createTime", now());
        s.addProperty("updateTime", now());
        s.remove("isSelected");
        students.put(id, s);
        return s;
    }

    private JsonObject updateStudent(JsonObject b) {
        JsonObject s = students.get(num(b, "id", -1));
        if (s == null) {
            throw new Fail("学生不存在");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("isSelected") && !e.getValue().isJsonNull()
                    && !(e.getKey().equals("password") && e.getValue().getAsString().isEmpty())) {
                s.add(e.getKey(), e.getValue());
            }
        }
        s.addProperty("updateTime", now());
        return s;
    }

    private JsonObject student(int id) {
        JsonObject s = students.get(id);
        if (s == null) {
            throw new Fail("学生不存在");
        }
        return s;
    }

    private JsonObject studentList(JsonObject b) {
        int userId = num(b, "userId", -1);
        String state = str(b, "state");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject s : students.values()) {
            if (num(s, "userId", -2) == userId && (state.isEmpty() || state.equals(str(s, "state")))) {
                rows.add(s);
            }
        }
        return page(rows, num(b, "pageNo", 1), num(b, "pageSize", 10));
    }

    private String deleteStudents(String ids) {
        int n = 0;
        for (String part : ids.split(",")) {
            try {
                if (students.remove(Integer.parseInt(part.trim())) != null) {
                    n++;
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        if (n == 0) {
            throw new Fail("没有可删除的学生");
        }
        return "已删除" + n + "名学生";
    }

    private JsonObject apply(int studentId) {
        JsonObject s = student(studentId);
        int state = num(s, "approveState", 0);
        if (state == 1 || state == 2) {
            throw new Fail(state == 1 ? "该学生的申请正在审核中" : "该学生的申请已通过");
        }
        s.addProperty("approveState", "1");
        s.addProperty("applyTime", now());
        if (autoApprove) {
            approve(studentId, true);
        }
        return s;
    }

    /**
     * The decision on an SD application, made outside the app (at once when backend.autoApprove is
     * true, else by POST gw/rw-server/workflow/approve?studentId=&pass=true|false): approveState 2
     * and the student's SD task with its paper, or approveState 3.
     */
    private JsonObject approve(int studentId, boolean pass) {
        JsonObject s = student(studentId);
        if (num(s, "approveState", 0) != 1) {
            throw new Fail("该学生没有待审核的申请");
        }
        if (!pass) {
            s.addProperty("approveState", "3");
            return s;
        }
        s.addProperty("approveState", "2");
        s.addProperty("testState", "0");
        s.addProperty("device", "");
        newTask(s, 2, Papers.gradeOf(str(s, "grade")));
        return s;
    }

    // ------------------------------------------------------------------ papers and tasks

    private JsonObject newTask(JsonObject student, int taskType, int grade) {
        for (JsonObject t : tasks.values()) {
            if (num(t, "studentId", -1) == num(student, "id", 0) && num(t, "taskType", -1) == taskType && num(t, "state", 0) == 1) {
                t.addProperty("state", 0);
                t.addProperty("modifyTime", now());
            }
        }
        int taskId = next("task", tasks, 501);
        int paperId = next("paper", paperStore, 9001);
        JsonObject paper = taskType == 2 ? papers.sdPaper(paperId, taskId, grade) : papers.quickPaper(paperId, taskId, grade);
        paperStore.put(paperId, paper);
        JsonObject groups = new JsonObject();
        for (JsonElement g : paper.getAsJsonArray("paperGroupList")) {
            groups.addProperty(str(g.getAsJsonObject(), "id"), 1);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", taskId);
        t.addProperty("studentId", num(student, "id", 0));
        t.addProperty("taskType", taskType);
        t.addProperty("state", 1);
        t.addProperty("paperId", paperId);
        t.addProperty("paperGroupState", groups.toString());
        t.addProperty("createTime", now());
        t.addProperty("modifyTime", now());
        tasks.put(taskId, t);
        return t;
    }

    private JsonObject addPaper(JsonObject b) {
        JsonObject s = student(num(b, "studentId", -1));
        String device = str(b, "deviceCode");
        if ("2".equals(str(s, "testState")) && !str(s, "device").isEmpty() && !str(s, "device").equals(device)) {
            throw new Fail("该学生正在其他设备测试中");
        }
        int grade = num(b, "testGrade", 0);
        JsonObject t = newTask(s, num(b, "testType", 1), grade > 0 ? grade : Papers.gradeOf(str(s, "grade")));
        t.addProperty("testAge", num(b, "testAge", 0));
        s.addProperty("testState", "2");
        s.addProperty("device", device);
        return paperStore.get(t.get("paperId").getAsInt());
    }

    JsonObject paperRow(int id) {
        return paperStore.get(id);
    }

    private JsonObject paper(int paperId) {
        JsonObject p = paperStore.get(paperId);
        if (p == null) {
            throw new Fail("试卷不存在");
        }
        return p;
    }

    JsonObject taskRow(int taskId) {
        JsonObject t = tasks.get(taskId);
        if (t == null) {
            throw new Fail("任务不存在");
        }
        return t;
    }

    private JsonObject task(int studentId, int taskType) {
        JsonObject last = null;
        for (JsonObject t : tasks.values()) {
            if (num(t, "studentId", -1) == studentId && num(t, "taskType", -1) == taskType) {
                last = t;
            }
        }
        return last;
    }

    private String editTask(JsonObject b) {
        JsonObject t = taskRow(num(b, "id", -1));
        JsonObject s = students.get(num(t, "studentId", -1));
        if (num(t, "state", 1) != 1) {
            throw new Fail("任务已结束");
        }
        String groupText = str(b, "paperGroupState");
        if (!groupText.isEmpty()) {
            JsonObject groups = JsonParser.parseString(str(t, "paperGroupState")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(groupText).getAsJsonObject().entrySet()) {
                if (groups.has(e.getKey())) {
                    groups.add(e.getKey(), e.getValue());
                }
            }
            t.addProperty("paperGroupState", groups.toString());
        }
        int state = b.has("state") ? num(b, "state", 1) : 1;
        if (state == 1 && !groupText.isEmpty()) {
            boolean all = true;
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(str(t, "paperGroupState")).getAsJsonObject().entrySet()) {
                all &= e.getValue().getAsInt() == 2;
            }
            state = all ? 2 : 1;
        }
        t.addProperty("state", state);
        t.addProperty("modifyTime", now());
        if (state != 1 && s != null) {
            s.addProperty("testState", "0");
            s.addProperty("device", "");
            if (num(t, "taskType", 1) == 2) {
                s.addProperty("approveState", "0");
            }
        }
        return state == 2 ? "任务已完成" : state == 0 ? "任务已放弃" : "任务已更新";
    }

    private String answer(JsonObject b) {
        JsonObject t = taskRow(num(b, "taskId", -1));
        if (num(t, "state", 1) != 1) {
            throw new Fail("任务已结束");
        }
        int subjectId = num(b, "subjectId", -1);
        JsonObject item = papers.item(subjectId);
        if (item == null || !Papers.contains(paperStore.get(num(t, "paperId", -1)), subjectId)) {
            throw new Fail("题目不属于该试卷");
        }
        JsonObject a = b.deepCopy();
        a.addProperty("subjectType", num(item, "type", 0));
        a.addProperty("score", papers.score(item, b));
        a.addProperty("createTime", now());
        answers.computeIfAbsent(t.get("id").getAsInt(), k -> new LinkedHashMap<>()).put(subjectId, a);
        return "答案已保存";
    }

    Map<Integer, JsonObject> answersOf(int taskId) {
        Map<Integer, JsonObject> m = answers.get(taskId);
        return m == null ? new LinkedHashMap<>() : m;
    }

    JsonObject questionnaireOf(int taskId) {
        return questionnaires.get(taskId);
    }

    /** The stored answers of the questionnaire paper paperId, or null. */
    JsonObject questionnaireOfPaper(int paperId) {
        for (JsonObject q : questionnaires.values()) {
            if (num(q, "paperId", -1) == paperId) {
                return q;
            }
        }
        return null;
    }

    private JsonObject questionnairePaper(int taskId) {
        JsonObject t = taskRow(taskId);
        int paperId = num(t, "questionnairePaperId", 0);
        if (paperId == 0) {
            paperId = next("paper", paperStore, 9001);
            paperStore.put(paperId, papers.questionnaire(paperId, taskId));
            t.addProperty("questionnairePaperId", paperId);
        }
        return paperStore.get(paperId);
    }

    private String answerQuestionnaire(JsonObject b) {
        JsonObject t = taskRow(num(b, "taskId", -1));
        int paperId = num(b, "paperId", -1);
        if (paperId != num(t, "questionnairePaperId", 0)) {
            throw new Fail("问卷不属于该任务");
        }
        JsonArray list = b.has("questionnaireAnswers") && b.get("questionnaireAnswers").isJsonArray()
                ? b.getAsJsonArray("questionnaireAnswers") : new JsonArray();
        if (list.size() == 0) {
            throw new Fail("问卷答案为空");
        }
        JsonObject q = new JsonObject();
        q.addProperty("paperId", paperId);
        q.add("answers", list.deepCopy());
        q.addProperty("createTime", now());
        questionnaires.put(t.get("id").getAsInt(), q);
        JsonObject s = students.get(num(t, "studentId", -1));
        if (s != null) {
            s.addProperty("questionnairePaperId", paperId);
        }
        return "问卷已提交";
    }

    // ------------------------------------------------------------------ reports

    private JsonObject reports(Req r) {
        String userId = r.q("userId").trim();
        String studentId = r.q("studentId").trim();
        String name = r.q("studentName").trim();
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            JsonObject s = students.get(num(t, "studentId", -1));
            if (num(t, "state", 0) != 2 || s == null
                    || (!userId.isEmpty() && !userId.equals(str(s, "userId")))
                    || (!studentId.isEmpty() && !studentId.equals(str(s, "id")))
                    || (!name.isEmpty() && !str(s, "name").contains(name))) {
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", t.get("id").getAsInt());
            e.addProperty("paperId", num(t, "paperId", 0));
            e.addProperty("taskType", num(t, "taskType", 1));
            e.addProperty("studentId", num(s, "id", 0));
            e.add("studentInfo", s.deepCopy());
            e.addProperty("createTime", str(t, "createTime"));
            e.addProperty("modifyTime", str(t, "modifyTime"));
            done.add(e);
        }
        done.sort(Comparator.comparing((JsonObject e) -> str(e, "modifyTime")).thenComparing(e -> num(e, "id", 0)).reversed());
        return page(new ArrayList<JsonElement>(done), r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    // ------------------------------------------------------------------ modules, courses, config, version, splash

    private static JsonArray sorted(JsonArray rows, String key) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort(Comparator.comparingInt(e -> num(e.getAsJsonObject(), key, 0)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private JsonObject center(int id) {
        for (JsonElement e : centers) {
            if (id(e) == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("中心不存在");
    }

    private JsonObject courses(Req r) {
        String name = r.q("courseName").trim();
        String state = r.q("state").trim();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : courses) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "courseName").contains(name) && (state.isEmpty() || state.equals(str(c, "state")))) {
                rows.add(c);
            }
        }
        return page(rows, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private JsonObject upgrade(String appCode, String versionNum) {
        int have = parseVersion(versionNum);
        JsonObject best = null;
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            if (appCode.equals(str(v, "appCode")) && num(v, "state", 1) == 1
                    && (best == null || parseVersion(str(v, "versionNum")) > parseVersion(str(best, "versionNum")))) {
                best = v;
            }
        }
        JsonObject out = new JsonObject();
        if (best == null || parseVersion(str(best, "versionNum")) <= have) {
            out.addProperty("upgradeCode", 0);
            return out;
        }
        JsonObject v = best.deepCopy();
        String file = str(v, "file");
        v.remove("file");
        JsonObject fe = new JsonObject();
        fe.addProperty("dfsWebPath", HERE + "files/" + file);
        fe.addProperty("size", new File(new File(seed, "files"), file).length());
        v.add("fileEntity", fe);
        out.addProperty("upgradeCode", num(v, "required", 0) == 1 ? 2 : 1);
        out.add("version", v);
        return out;
    }

    private static int parseVersion(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("版本号无效: " + s);
        }
    }

    private JsonArray splash(String applicationId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : splash) {
            if (applicationId.equals(str(e.getAsJsonObject(), "applicationId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject page(List<JsonElement> rows, int pageNo, int pageSize) {
        pageNo = Math.max(pageNo, 1);
        pageSize = Math.max(pageSize, 1);
        JsonArray result = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
            result.add(rows.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", pageSize);
        p.addProperty("totalRecord", rows.size());
        p.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        p.add("result", result);
        return p;
    }

    // ------------------------------------------------------------------ feedback

    private String addFeedback(JsonObject b) {
        if (str(b, "content").trim().isEmpty()) {
            throw new Fail("反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", next("feedback", feedbacks, 1));
        for (String k : new String[]{"userId", "content", "contactWay", "attachment", "appId"}) {
            f.addProperty(k, str(b, k));
        }
        f.addProperty("feedback", "");
        f.addProperty("createTime", now());
        f.addProperty("modifyTime", now());
        feedbacks.put(f.get("id").getAsInt(), f);
        message(f.get("id").getAsInt(), str(b, "content"), 1);
        return "反馈已提交";
    }

    private void message(int feedbackId, String content, int role) {
        JsonObject m = new JsonObject();
        m.addProperty("id", messages.size() + 1);
        m.addProperty("feedbackId", feedbackId);
        m.addProperty("content", content);
        m.addProperty("role", role);
        m.addProperty("publishTime", now());
        messages.add(m);
    }

    private JsonObject feedbackList(Req r) {
        String userId = r.q("userId");
        List<JsonElement> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(feedbacks.values());
        all.sort(Comparator.comparing((JsonObject f) -> str(f, "modifyTime")).thenComparing(f -> num(f, "id", 0)).reversed());
        for (JsonObject f : all) {
            if (userId.equals(str(f, "userId"))) {
                rows.add(f);
            }
        }
        return page(rows, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private String deleteFeedback(String id) {
        try {
            if (feedbacks.remove(Integer.parseInt(id.trim())) != null) {
                return "已删除";
            }
        } catch (NumberFormatException ignored) {
            // not an id
        }
        throw new Fail("反馈不存在");
    }

    private String deleteFeedbacks(String userId) {
        feedbacks.values().removeIf(f -> userId.equals(str(f, "userId")));
        return "已全部删除";
    }

    private JsonArray conversations(int feedbackId, int after) {
        if (!feedbacks.containsKey(feedbackId)) {
            throw new Fail("反馈不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            if (num(m, "feedbackId", -1) == feedbackId && num(m, "id", 0) > after) {
                out.add(m);
            }
        }
        return out;
    }

    private String addMessage(JsonObject b) {
        JsonObject f = feedbacks.get(num(b, "feedbackId", -1));
        if (f == null) {
            throw new Fail("反馈不存在");
        }
        if (str(b, "content").trim().isEmpty()) {
            throw new Fail("内容不能为空");
        }
        int role = num(b, "role", 1);
        message(num(f, "id", 0), str(b, "content"), role);
        if (role == 0) {
            f.addProperty("feedback", str(b, "content"));
        }
        f.addProperty("modifyTime", now());
        return "已发送";
    }

    // ------------------------------------------------------------------ files and speech

    private JsonObject upload(Req r) {
        Multipart.Part part = Multipart.find(r.contentType, r.body, "file");
        if (part == null) {
            throw new Fail("缺少文件");
        }
        String safe = new File(part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName).getName()
                .replaceAll("[^A-Za-z0-9._-]", "_");
        String name = "up" + (lastIds.merge("upload", 1, Integer::sum)) + "_" + safe;
        try {
            Files.write(new File(temp, name).toPath(), part.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dfsWebPath", HERE + "files/" + name);
        o.addProperty("fileName", part.fileName);
        o.addProperty("size", part.data.length);
        return o;
    }

    private String tts(String text) {
        if (text.trim().isEmpty()) {
            throw new Fail("文本为空");
        }
        String key = "tts" + sha1(text).substring(0, 16);
        ttsTexts.put(key, text);
        if (synth(key, 5) == null) {
            throw new Fail("语音合成失败");
        }
        try {
            return HERE + "files/" + key + ".wav?spd=5&tex=" + java.net.URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A served file: an upload, a synthesised speech at the given speed, or a seed file. */
    File file(String name, int spd) {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        if (name.startsWith("tts") && name.endsWith(".wav")) {
            synchronized (this) {
                return ttsTexts.containsKey(name.substring(0, name.length() - 4)) ? synth(name.substring(0, name.length() - 4), spd) : null;
            }
        }
        File f = new File(temp, name);
        if (!f.isFile()) {
            f = new File(new File(seed, "files"), name);
        }
        return f.isFile() ? f : null;
    }

    /** espeak-ng to a WAV file; spd 0..9 as the app's URL carries it (5 normal, 2 slow). */
    private File synth(String key, int spd) {
        spd = Math.max(0, Math.min(spd, 15));
        File out = new File(temp, key + "_" + spd + ".wav");
        if (out.isFile()) {
            return out;
        }
        String text = ttsTexts.get(key);
        boolean chinese = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
        try {
            Process p = new ProcessBuilder("espeak-ng", "-v", chinese ? "cmn" : "en", "-s", String.valueOf(80 + 20 * spd),
                    "-w", out.getAbsolutePath(), text.startsWith("-") ? " " + text : text).redirectErrorStream(true).start();
            BackEndServer.readAll(p.getInputStream());
            if (!p.waitFor(20, TimeUnit.SECONDS)) {
                p.destroy();
                return null;
            }
            return p.exitValue() == 0 && out.isFile() ? out : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
