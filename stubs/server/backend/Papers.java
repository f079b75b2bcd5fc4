/**
 * Replacement of the app's back end, for tests and tries: builds papers (quick test, SD test,
 * parents' questionnaire) from the short question-bank descriptions of seed/bank.json, and scores
 * an answer against its subject's answer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Papers {
    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};

    final JsonObject bank;
    /** subjectId -> {type, entity, grade}. */
    private final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    /** type -> its full subjects object (every grade). */
    private final Map<Integer, JsonObject> fullSubjects = new LinkedHashMap<>();

    Papers(JsonObject bank) {
        this.bank = bank;
        for (Map.Entry<String, JsonElement> e : bank.getAsJsonObject("types").entrySet()) {
            int type = Integer.parseInt(e.getKey());
            fullSubjects.put(type, expand(type, e.getValue().getAsJsonObject()));
        }
    }

    static int gradeOf(String grade) {
        for (int i = 0; i < GRADES.length; i++) {
            if (GRADES[i].equals(grade)) {
                return i + 1;
            }
        }
        return 1;
    }

    static String kind(int type) {
        switch (type) {
            case 1:
            case 7:
                return "pal";
            case 2:
                return "raven";
            case 14:
                return "cnt";
            case 16:
                return "wj";
            default:
                return "py";
        }
    }

    private static String url(String file) {
        return file.isEmpty() || file.contains("://") ? file : Store.HERE + "files/" + file;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Turns one bank type into the subjects JSON the app parses for it; records every item. */
    private JsonObject expand(int type, JsonObject t) {
        String kind = kind(type);
        JsonObject subjects = new JsonObject();
        int n = 0;
        int practice = 0;
        int formal = 0;
        if (t.has("res")) {
            JsonArray res = new JsonArray();
            int r = 0;
            for (JsonElement e : t.getAsJsonArray("res")) {
                JsonArray a = e.getAsJsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("id", type * 100 + 80 + ++r);
                o.addProperty("resourceText", a.get(0).getAsString());
                o.addProperty("resourceVoice", a.get(1).getAsString());
                o.addProperty("resourceImage", url(a.get(2).getAsString()));
                res.add(o);
            }
            subjects.add("resource", res);
        }
        JsonArray groups = new JsonArray();
        int g = 0;
        for (JsonElement ge : t.getAsJsonArray("groups")) {
            int groupId = type * 10 + ++g;
            JsonArray entities = new JsonArray();
            for (JsonElement ie : ge.getAsJsonArray()) {
                JsonObject d = ie.getAsJsonObject();
                int id = type * 100 + ++n;
                int state = d.has("s") ? d.get("s").getAsInt() : 1;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("state", state);
                if ("py".equals(kind)) {
                    o.addProperty("subjectGroup", groupId);
                    o.addProperty("subjectText", text(d.get("t")));
                    o.addProperty("answer", d.has("a") ? text(d.get("a")) : text(d.get("t")));
                    if (d.has("i")) {
                        o.addProperty("subjectImage", url(d.get("i").getAsString()));
                    }
                    if (d.has("v")) {
                        o.addProperty("subjectVoice", d.get("v").getAsString());
                    }
                } else {
                    o.addProperty("answer", d.get("a").getAsInt());
                    if (d.has("t")) {
                        o.addProperty("subjectText", d.get("t").getAsString());
                    }
                    if (d.has("v")) {
                        o.addProperty("subjectVoice", d.get("v").getAsString());
                    }
                    if (d.has("q")) {
                        o.addProperty("subject", url(d.get("q").getAsString()));
                    }
                    JsonArray options = new JsonArray();
                    int k = 0;
                    for (JsonElement oe : d.getAsJsonArray("o")) {
                        JsonObject opt = new JsonObject();
                        opt.addProperty("optionKey", "raven".equals(kind) ? String.valueOf(k + 1) : String.valueOf((char) ('A' + k)));
                        if (oe.isJsonArray()) {
                            opt.addProperty("optionValue", oe.getAsJsonArray().get(0).getAsString());
                            opt.addProperty("optionDisplay", url(oe.getAsJsonArray().get(1).getAsString()));
                        } else {
                            opt.addProperty("optionDisplay", url(oe.getAsString()));
                        }
                        options.add(opt);
                        k++;
                    }
                    o.add("subjectOptions", options);
                }
                if (state > 0) {
                    formal++;
                } else {
                    practice++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.addProperty("grade", d.has("g") ? d.get("g").getAsInt() : 1);
                item.add("entity", o);
                items.put(id, item);
                entities.add(o);
            }
            JsonObject group = new JsonObject();
            group.addProperty("group", groupId);
            group.add("subjectEntities", entities);
            groups.add(group);
        }
        if ("py".equals(kind)) {
            subjects.addProperty("preSubjectRecords", practice);
        }
        subjects.addProperty("subjectRecords", formal);
        subjects.add("subjectGroups", groups);
        return subjects;
    }

    JsonObject item(int subjectId) {
        return items.get(subjectId);
    }

    /** The subjects of one type for a grade: formal items above the grade are left out (each group keeps one). */
    private JsonObject subjectsFor(int type, int grade) {
        JsonObject s = fullSubjects.get(type).deepCopy();
        int formal = 0;
        for (JsonElement ge : s.getAsJsonArray("subjectGroups")) {
            JsonArray kept = new JsonArray();
            JsonArray all = ge.getAsJsonObject().getAsJsonArray("subjectEntities");
            JsonObject firstFormal = null;
            int keptFormal = 0;
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                boolean isFormal = o.get("state").getAsInt() > 0;
                if (isFormal && firstFormal == null) {
                    firstFormal = o;
                }
                if (!isFormal || items.get(o.get("id").getAsInt()).get("grade").getAsInt() <= grade || o == firstFormal) {
                    kept.add(o);
                    keptFormal += isFormal ? 1 : 0;
                }
            }
            ge.getAsJsonObject().add("subjectEntities", kept);
            formal += keptFormal;
        }
        s.addProperty("subjectRecords", formal);
        return s;
    }

    private JsonObject typeEntity(int type) {
        JsonObject t = bank.getAsJsonObject("types").getAsJsonObject(String.valueOf(type));
        JsonObject o = new JsonObject();
        o.addProperty("id", type);
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("description", t.has("description") ? t.get("description").getAsString() : t.get("name").getAsString());
        o.addProperty("subjectRule", 1);
        o.addProperty("guideLanguageText", text(t.get("guide")));
        o.addProperty("guideLanguageVoice", "");
        o.addProperty("rightPromptText", "恭喜您，答对了");
        o.addProperty("wrongPromptText", "回答错误，请重新回答");
        return o;
    }

    JsonObject sdPaper(int paperId, int taskId, int grade) {
        return build(paperId, taskId, bank.getAsJsonArray("sd"), grade);
    }

    JsonObject quickPaper(int paperId, int taskId, int grade) {
        return build(paperId, taskId, bank.getAsJsonArray("quick"), grade);
    }

    /** A paper: group ids 1..N in list order; each code of paperGroupSubjectTypes matches its sub-paper. */
    private JsonObject build(int paperId, int taskId, JsonArray spec, int grade) {
        JsonArray groups = new JsonArray();
        String now = Store.now();
        for (JsonElement ge : spec) {
            JsonObject gs = ge.getAsJsonObject();
            JsonArray subs = new JsonArray();
            StringBuilder codes = new StringBuilder();
            int total = 0;
            for (JsonElement te : gs.getAsJsonArray("types")) {
                int type = te.getAsInt();
                JsonObject subjects = subjectsFor(type, grade);
                total += subjects.get("subjectRecords").getAsInt();
                JsonObject sub = new JsonObject();
                sub.add("subjectTypeEntity", typeEntity(type));
                sub.add("subjects", subjects);
                subs.add(sub);
                codes.append(codes.length() == 0 ? "" : ",").append(type);
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", groups.size() + 1);
            g.addProperty("createTime", now);
            g.addProperty("modifyTime", now);
            g.addProperty("paperGroupName", gs.get("name").getAsString());
            g.addProperty("paperGroupSubjectTypes", codes.toString());
            g.addProperty("totalSubjectRecords", total);
            g.add("subPaperEntityList", subs);
            groups.add(g);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", paperId);
        p.addProperty("taskId", taskId);
        p.addProperty("testGrade", grade);
        p.add("paperGroupList", groups);
        return p;
    }

    /** The parents' questionnaire (subject type 16) for a task. */
    JsonObject questionnaire(int paperId, int taskId) {
        JsonObject q = bank.getAsJsonObject("questionnaire");
        JsonArray entities = new JsonArray();
        int n = 0;
        for (JsonElement ie : q.getAsJsonArray("items")) {
            JsonArray d = ie.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("id", ++n); // the question's number, which the app titles it with
            o.addProperty("subject", d.get(1).getAsString());
            JsonArray options = new JsonArray();
            int k = 0;
            for (JsonElement oe : q.getAsJsonArray("options")) {
                JsonObject opt = new JsonObject();
                opt.addProperty("optionKey", String.valueOf((char) ('A' + k++)));
                opt.addProperty("optionValue", oe.getAsString());
                opt.addProperty("optionDisplay", "");
                options.add(opt);
            }
            o.add("subjectOptions", options);
            JsonObject wj = new JsonObject();
            wj.addProperty("id", d.get(0).getAsInt());
            o.add("wjSubjectType", wj);
            entities.add(o);
        }
        JsonObject group = new JsonObject();
        group.addProperty("group", 161);
        group.add("subjectEntities", entities);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject subjects = new JsonObject();
        subjects.addProperty("subjectRecords", entities.size());
        subjects.add("subjectGroups", groups);
        JsonObject type = new JsonObject();
        type.addProperty("id", 16);
        type.addProperty("name", q.get("name").getAsString());
        type.addProperty("description", q.get("guide").getAsString());
        type.addProperty("guideLanguageText", q.get("guide").getAsString());
        JsonObject sub = new JsonObject();
        sub.add("subjectTypeEntity", type);
        sub.add("subjects", subjects);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject g = new JsonObject();
        g.addProperty("id", 1);
        g.addProperty("paperGroupName", q.get("name").getAsString());
        g.addProperty("paperGroupSubjectTypes", "16");
        g.addProperty("totalSubjectRecords", entities.size());
        g.add("subPaperEntityList", subs);
        JsonArray list = new JsonArray();
        list.add(g);
        JsonObject p = new JsonObject();
        p.addProperty("id", paperId);
        p.addProperty("taskId", taskId);
        p.add("paperGroupList", list);
        return p;
    }

    /** subjectId -> type of every formal item of a paper. */
    static Map<Integer, Integer> formalItems(JsonObject paper) {
        return items(paper, false);
    }

    /** subjectId -> type of the items of a paper (with or without the practice items). */
    private static Map<Integer, Integer> items(JsonObject paper, boolean practice) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        if (paper == null) {
            return out;
        }
        for (JsonElement ge : paper.getAsJsonArray("paperGroupList")) {
            for (JsonElement se : ge.getAsJsonObject().getAsJsonArray("subPaperEntityList")) {
                int type = se.getAsJsonObject().getAsJsonObject("subjectTypeEntity").get("id").getAsInt();
                for (JsonElement g : se.getAsJsonObject().getAsJsonObject("subjects").getAsJsonArray("subjectGroups")) {
                    for (JsonElement e : g.getAsJsonObject().getAsJsonArray("subjectEntities")) {
                        JsonObject o = e.getAsJsonObject();
                        if (practice || !o.has("state") || o.get("state").getAsInt() > 0) {
                            out.put(o.get("id").getAsInt(), type);
                        }
                    }
                }
            }
        }
        return out;
    }

    static boolean contains(JsonObject paper, int subjectId) {
        return items(paper, true).containsKey(subjectId);
    }

    private static String norm(String s) {
        return s.replaceAll("[\\s\\p{P}\\[\\]\"]", "");
    }

    /**
     * Scores one answer 0..1 against the subject's answer. Reading answers scored on the device
     * (quick test: no answerText, the device's evaluation in "score") keep that score. A handwriting
     * answer (type 15) scores 1 when its strokes (a point in the pen-leave state, 0, ends one) are
     * as many as the character's, which its subject's answer holds.
     */
    double score(JsonObject item, JsonObject answer) {
        int type = item.get("type").getAsInt();
        JsonObject e = item.getAsJsonObject("entity");
        if (type == 15) {
            int strokes = 0;
            for (JsonElement p : answer.has("penEntities") ? answer.getAsJsonArray("penEntities") : new JsonArray()) {
                strokes += Store.num(p.getAsJsonObject(), "state", -1) == 0 ? 1 : 0;
            }
            return String.valueOf(strokes).equals(Store.str(e, "answer")) ? 1 : 0;
        }
        String given = Store.str(answer, "answerText").trim();
        if (given.isEmpty()) {
            double device = answer.has("score") ? Double.parseDouble(Store.str(answer, "score")) : 0;
            return Math.max(0, Math.min(1, device));
        }
        String kind = kind(type);
        if (!"py".equals(kind)) {
            JsonArray options = e.getAsJsonArray("subjectOptions");
            int right = e.get("answer").getAsInt();
            return right < options.size() && given.equalsIgnoreCase(options.get(right).getAsJsonObject().get("optionKey").getAsString()) ? 1 : 0;
        }
        String expected = Store.str(e, "answer");
        switch (type) {
            case 6: {
                String[] words = Store.str(e, "subjectText").split("[,，]");
                String read = norm(given);
                int found = 0;
                int from = 0;
                for (String w : words) {
                    int at = read.indexOf(norm(w), from);
                    if (!norm(w).isEmpty() && at >= 0) {
                        found++;
                        from = at + norm(w).length();
                    }
                }
                return words.length == 0 ? 0 : round((double) found / words.length);
            }
            case 10:
                return given.equalsIgnoreCase(expected.trim()) ? 1 : 0;
            case 11: {
                String want = norm(expected);
                String got = norm(given);
                int same = 0;
                for (int i = 0; i < want.length() && i < got.length(); i++) {
                    same += want.charAt(i) == got.charAt(i) ? 1 : 0;
                }
                return want.isEmpty() ? 0 : round((double) same / Math.max(want.length(), got.length()));
            }
            case 12:
                return given.replaceAll("\\D", "").equals(expected.replaceAll("\\D", "")) ? 1 : 0;
            default:
                return norm(given).equals(norm(expected)) ? 1 : 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 1000) / 1000.0;
    }
}
