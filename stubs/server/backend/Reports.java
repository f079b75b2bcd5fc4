/**
 * Replacement of the app's back end, for tests and tries: builds a task's report (RecordInfo) from
 * the stored, scored answers and the parents' questionnaire, with the ranges, norms and texts of
 * seed/bank.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackEndServer.Fail;

final class Reports {
    private Reports() {
    }

    static JsonObject detail(Store store, JsonObject task) {
        if (Store.num(task, "state", 0) != 2) {
            throw new Fail("测评尚未完成，暂无报告");
        }
        JsonObject bank = store.papers.bank;
        JsonObject paper = store.paperRow(Store.num(task, "paperId", -1));
        int taskId = task.get("id").getAsInt();
        Map<Integer, Integer> formal = Papers.formalItems(paper);
        Map<Integer, JsonObject> answers = store.answersOf(taskId);
        Map<Integer, double[]> byType = new LinkedHashMap<>(); // type -> {score sum, item count, answered}
        for (Map.Entry<Integer, Integer> e : formal.entrySet()) {
            double[] acc = byType.computeIfAbsent(e.getValue(), k -> new double[3]);
            acc[1]++;
            JsonObject a = answers.get(e.getKey());
            if (a != null) {
                acc[0] += a.get("score").getAsDouble();
                acc[2]++;
            }
        }
        JsonObject student = store.studentRow(Store.num(task, "studentId", -1));
        if (student == null) {
            throw new Fail("学生不存在");
        }
        student = student.deepCopy();
        // a task without a questionnaire of its own has the student's
        JsonObject questionnaire = store.questionnaireOf(taskId);
        if (questionnaire == null) {
            questionnaire = store.questionnaireOfPaper(Store.num(student, "questionnairePaperId", 0));
        }
        student.addProperty("questionnairePaperId", questionnaire == null ? 0 : Store.num(questionnaire, "paperId", 0));

        JsonObject ranges = bank.getAsJsonObject("ranges");
        double warn = ranges.get("warn").getAsDouble();
        double avg = ranges.get("avg").getAsDouble();
        double fine = ranges.get("fine").getAsDouble();
        JsonObject out = new JsonObject();
        out.add("studentInfo", student);
        out.addProperty("taskId", taskId);
        out.addProperty("taskType", Store.num(task, "taskType", 1));

        JsonArray abilities = new JsonArray();
        StringBuilder itemResult = new StringBuilder();
        StringBuilder itemSuggest = new StringBuilder();
        List<String> weak = new ArrayList<>();
        double sum = 0;
        double count = 0;
        double answered = 0;
        for (JsonElement ae : bank.getAsJsonArray("abilities")) {
            JsonObject ab = ae.getAsJsonObject();
            double s = 0;
            double n = 0;
            for (JsonElement te : ab.getAsJsonArray("types")) {
                double[] acc = byType.get(te.getAsInt());
                if (acc != null) {
                    s += acc[0];
                    n += acc[1];
                    answered += acc[2];
                }
            }
            if (n == 0) {
                continue;
            }
            sum += s;
            count += n;
            double pct = percent(s, n);
            JsonObject t = new JsonObject();
            t.addProperty("name", ab.get("name").getAsString());
            t.addProperty("abilityPercentage", pct);
            abilities.add(t);
            String level = level(bank, pct, warn, avg, fine);
            itemResult.append(itemResult.length() == 0 ? "" : "\n").append(ab.get("name").getAsString()).append("：")
                    .append(pct).append("%（").append(level).append("）");
            if (pct < avg) {
                weak.add(ab.get("name").getAsString());
                itemSuggest.append(itemSuggest.length() == 0 ? "" : "\n").append(ab.get("name").getAsString()).append("：")
                        .append(ab.get("tip").getAsString());
            }
        }
        double total = count == 0 ? 0 : percent(sum, count);
        String level = level(bank, total, warn, avg, fine);
        JsonObject texts = bank.getAsJsonObject("texts");
        out.add("testAbilities", abilities);
        out.addProperty("warnRange", warn);
        out.addProperty("avgRange", avg);
        out.addProperty("fineRange", fine);
        out.addProperty("result", "本次测评共" + (int) count + "题，作答" + (int) answered + "题，综合得分" + total + "%，整体" + level + "。");
        out.addProperty("testResult", level);
        out.addProperty("suggest", texts.getAsJsonObject("suggest").get(level).getAsString());
        out.addProperty("itemResult", itemResult.toString());
        out.addProperty("itemSuggest", itemSuggest.toString());
        out.addProperty("problems", weak.isEmpty() ? "" : String.join("、", weak) + texts.get("problems").getAsString());
        out.addProperty("improvementSuggest", weak.isEmpty() ? texts.get("keep").getAsString() : texts.get("improve").getAsString());

        // sub-tests of the SD report: the child's score set against the age norm of each sub-test
        JsonObject norm = bank.getAsJsonObject("norm");
        int age = Math.max(Store.num(task, "testAge", 0), 0);
        if (age == 0) {
            age = ageOf(Store.str(student, "birthday"));
        }
        JsonArray subs = new JsonArray();
        for (Map.Entry<Integer, double[]> e : byType.entrySet()) {
            double pct = percent(e.getValue()[0], e.getValue()[1]);
            double mean = Math.min(95, norm.get("mean").getAsDouble() + (age - norm.get("age").getAsInt()) * norm.get("perYear").getAsDouble());
            JsonObject ne = new JsonObject();
            ne.addProperty("normPercentage", (int) Math.round(100 * phi((pct - mean) / norm.get("sd").getAsDouble())));
            ne.addProperty("rawPercentage", pct);
            ne.addProperty("normMean", Papers.round(mean));
            JsonObject st = new JsonObject();
            st.addProperty("id", e.getKey());
            st.addProperty("itemName", bank.getAsJsonObject("types").getAsJsonObject(String.valueOf(e.getKey())).get("name").getAsString());
            st.add("normEntity", ne);
            subs.add(st);
        }
        out.add("subTestReports", subs);

        // the parents' questionnaire: points 0..4 per answer, option 6 ("5") counts as not known
        JsonObject q = bank.getAsJsonObject("questionnaire");
        JsonArray qReports = new JsonArray();
        if (questionnaire != null) {
            Map<Integer, double[]> byAbility = new LinkedHashMap<>();
            for (JsonElement ae : questionnaire.getAsJsonArray("answers")) {
                JsonObject a = ae.getAsJsonObject();
                int choice = Store.num(a, "answerText", -1);
                if (choice >= 0 && choice <= 4) {
                    double[] acc = byAbility.computeIfAbsent(Store.num(a, "typeId", 0), k -> new double[2]);
                    acc[0] += choice;
                    acc[1]++;
                }
            }
            for (JsonElement ae : q.getAsJsonArray("abilities")) {
                JsonObject ab = ae.getAsJsonObject();
                double[] acc = byAbility.getOrDefault(ab.get("id").getAsInt(), new double[2]);
                JsonObject r = new JsonObject();
                r.addProperty("abilityName", ab.get("name").getAsString());
                r.addProperty("totalScore", acc[0]);
                r.addProperty("abilityPercentage", acc[1] == 0 ? 0 : percent(acc[0], acc[1] * 4));
                qReports.add(r);
            }
        }
        JsonObject qr = q.getAsJsonObject("ranges");
        out.addProperty("testQuestionnaire", questionnaire != null);
        out.add("questionnaireReports", qReports);
        out.addProperty("wjWarnRange", qr.get("warn").getAsDouble());
        out.addProperty("wjAvgRange", qr.get("avg").getAsDouble());
        out.addProperty("wjFineRange", qr.get("fine").getAsDouble());
        return out;
    }

    private static double percent(double part, double whole) {
        return whole == 0 ? 0 : Math.round(1000 * part / whole) / 10.0;
    }

    private static String level(JsonObject bank, double pct, double warn, double avg, double fine) {
        JsonArray names = bank.getAsJsonObject("texts").getAsJsonArray("levels");
        int i = pct < warn ? 0 : pct < avg ? 1 : pct < fine ? 2 : 3;
        return names.get(i).getAsString();
    }

    private static int ageOf(String birthday) {
        try {
            java.time.LocalDate b = java.time.LocalDate.parse(birthday.length() >= 10 ? birthday.substring(0, 10) : birthday);
            return java.time.Period.between(b, java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The standard normal distribution function. */
    private static double phi(double z) {
        double t = 1 / (1 + 0.2316419 * Math.abs(z));
        double d = 0.3989423 * Math.exp(-z * z / 2);
        double p = d * t * (0.3193815 + t * (-0.3565638 + t * (1.781478 + t * (-1.821256 + t * 1.330274))));
        return z > 0 ? 1 - p : p;
    }
}
