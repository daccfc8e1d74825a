package backend;

// Stand-in for the student's backend paths of daily sign-in, feedback, papers and research, and the
// exit exam with its wrong answers (the exam and error pages are small HTML pages served here).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class StudentExtraRoutes {
    private static final String PAGES = "http://app.example/pdapp/res/hbres/student/";

    static void register(Map<String, Route> routes) {
        routes.put("/student/studentSignIn", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> signIns = new ArrayList<>();
                for (JsonObject signIn : Backend.rows("signIns", "userFlow", params.get("userFlow"))) {
                    if (signIn.get("attendTime").getAsString().startsWith(Backend.data.get("today").getAsString())) {
                        JsonObject row = signIn.deepCopy();
                        row.addProperty("order", signIns.size() + 1);
                        signIns.add(row);
                    }
                }
                return Backend.page(Backend.ok(), "datas", signIns, params);
            }
        });
        routes.put("/student/saveSignIn", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                params.put("attendTime", now());
                save("signIns", new JsonObject(), params);
                return Backend.ok();
            }
        });
        routes.put("/student/suggestions", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.page(Backend.ok(), "datas", Backend.rows("opinions", "userFlow", params.get("userFlow")), params);
            }
        });
        routes.put("/student/saveOpinions", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject opinion = Backend.find("opinions", "trainingOpinionFlow", params.get("trainingOpinionFlow"),
                        "userFlow", params.get("userFlow"));
                if (opinion == null) {
                    opinion = new JsonObject();
                    params.put("trainingOpinionFlow", UUID.randomUUID().toString());
                    params.put("opinionReplyContent", "");
                    params.put("replyTime", "");
                }
                params.put("evaTime", now());
                save("opinions", opinion, params);
                return Backend.ok();
            }
        });
        routes.put("/student/delOpinions", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.delete("opinions", "trainingOpinionFlow", params.get("trainingOpinionFlow"),
                        "userFlow", params.get("userFlow")) ? Backend.ok() : Backend.fail("记录不存在");
            }
        });
        routes.put("/student/paperDataList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.page(Backend.ok(), "datas",
                        Backend.rows("papers", "userFlow", params.get("userFlow"), "type", params.get("type")), params);
            }
        });
        routes.put("/student/savePaperOrPart", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject paper = Backend.find("papers", "recordFlow", params.get("recordFlow"), "userFlow", params.get("userFlow"));
                if (paper == null) {
                    paper = new JsonObject();
                    params.put("recordFlow", UUID.randomUUID().toString());
                }
                save("papers", paper, params);
                return Backend.ok();
            }
        });
        routes.put("/student/deleteData", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.delete("papers", "recordFlow", params.get("recordFlow"), "userFlow", params.get("userFlow"),
                        "type", params.get("type")) ? Backend.ok() : Backend.fail("记录不存在");
            }
        });
        routes.put("/student/allAfterDept", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> depts = new ArrayList<>();
                for (JsonObject rotation : Backend.rows("rotations", "doctorFlow", params.get("userFlow"))) {
                    JsonObject dept = new JsonObject();
                    for (String key : new String[]{"schStartDate", "schEndDate", "deptFlow", "processFlow", "resultFlow"}) {
                        dept.add(key, rotation.get(key));
                    }
                    dept.add("schDeptFlow", rotation.get("standardDeptFlow"));
                    dept.addProperty("schDeptName", Backend.deptName(rotation.get("deptFlow").getAsString()));
                    int best = -1;
                    for (JsonObject result : Backend.rows("examResults", "processFlow", rotation.get("processFlow").getAsString())) {
                        best = Math.max(best, result.get("theoryScore").getAsInt());
                    }
                    dept.addProperty("schScore", best < 0 ? "--" : String.valueOf(best));
                    dept.addProperty("canJoinExam", "NotEntered".equals(rotation.get("statusId").getAsString()) ? "N" : "Y");
                    depts.add(dept);
                }
                return Backend.page(Backend.ok(), "depts", depts, params);
            }
        });
        routes.put("/student/joinExam", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject rotation = Backend.find("rotations", "doctorFlow", params.get("userFlow"), "processFlow", params.get("processFlow"));
                if (rotation == null || "NotEntered".equals(rotation.get("statusId").getAsString())) {
                    return Backend.fail("该科室还未开始轮转");
                }
                JsonObject answer = Backend.ok();
                answer.addProperty("testUrl", PAGES + "examPaper?processFlow=" + params.get("processFlow"));
                return answer;
            }
        });
        routes.put("/student/examPaper", new Route() {
            @Override
            public JsonPrimitive answer(Map<String, String> params) {
                String deptFlow = Backend.find("rotations", "processFlow", params.get("processFlow")).get("deptFlow").getAsString();
                StringBuilder page = new StringBuilder("<h3>" + Backend.deptName(deptFlow) + "出科考试</h3><ol>");
                for (JsonObject question : Backend.rows("examQuestions", "deptFlow", deptFlow)) {
                    page.append(item(question, ""));
                }
                return new JsonPrimitive(page.append("</ol>").toString());
            }
        });
        routes.put("/student/viewError", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> latest = new ArrayList<>();
                for (JsonObject result : Backend.rows("examResults", "processFlow", params.get("processFlow"))) {
                    if (latest.isEmpty() || result.get("submitTime").getAsString().compareTo(latest.get(0).get("submitTime").getAsString()) > 0) {
                        latest.clear();
                        latest.add(result);
                    }
                }
                return Backend.page(Backend.ok(), "datas", latest, params);
            }
        });
        routes.put("/student/viewErrorDetail", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                if (Backend.find("examResults", "resultsId", params.get("resultsId"), "processFlow", params.get("processFlow")) == null) {
                    return Backend.fail("考试记录不存在");
                }
                JsonObject answer = Backend.ok();
                answer.addProperty("testUrl", PAGES + "examError?resultsId=" + params.get("resultsId"));
                return answer;
            }
        });
        routes.put("/student/examError", new Route() {
            @Override
            public JsonPrimitive answer(Map<String, String> params) {
                JsonObject result = Backend.find("examResults", "resultsId", params.get("resultsId"));
                StringBuilder page = new StringBuilder("<h3>" + result.get("soluName").getAsString() + "错题</h3><ol>");
                for (Map.Entry<String, JsonElement> wrong : result.getAsJsonObject("wrongs").entrySet()) {
                    JsonObject question = Backend.find("examQuestions", "questionFlow", wrong.getKey());
                    page.append(item(question, "<br>你的答案：" + wrong.getValue().getAsString() + " 正确答案：" + question.get("answer").getAsString()));
                }
                return new JsonPrimitive(page.append("</ol>").toString());
            }
        });
    }

    /** A question as a list item of a page: its text and options, then the given more. */
    private static String item(JsonObject question, String more) {
        return "<li>" + question.get("content").getAsString() + "<br>" + question.get("options").getAsString() + more + "</li>";
    }

    /** The stand-in's day (data "today") at the clock's time. */
    private static String now() {
        return Backend.data.get("today").getAsString() + new SimpleDateFormat(" HH:mm:ss").format(new Date());
    }

    /** Writes the params into the row, adding it to the table when it is new. */
    private static void save(String table, JsonObject row, Map<String, String> params) {
        if (row.entrySet().isEmpty()) {
            Backend.data.getAsJsonArray(table).add(row);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            row.addProperty(param.getKey(), param.getValue());
        }
    }
}
