package backend;

// Stand-in for the head client's /kzr/ paths: departments and their entrance education, ratings of
// teachers and departments, monthly student evaluations, the head's own profile.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HeadRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("/kzr/deptList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonArray depts = new JsonArray();
                for (JsonObject dept : Backend.rows("depts", "deptHeadFlow", params.get("userFlow"))) {
                    JsonObject row = dept.deepCopy();
                    String deptFlow = dept.get("deptFlow").getAsString();
                    row.addProperty("canShowInfo", Backend.find("deptInfos", "deptFlow", deptFlow) == null ? "N" : "Y");
                    depts.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("depts", depts);
                return answer;
            }
        });
        routes.put("/kzr/inProcessInfo", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject info = Backend.find("deptInfos", "deptFlow", params.get("deptFlow"));
                if (info == null) {
                    return Backend.fail("该科室暂未维护入科教育信息");
                }
                JsonObject answer = Backend.ok();
                answer.add("info", info);
                return answer;
            }
        });
        routes.put("/kzr/teacherGradeList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String teaName = params.get("teaName");
                List<JsonObject> teachers = new ArrayList<>();
                for (JsonObject dept : Backend.rows("depts", "deptHeadFlow", params.get("userFlow"))) {
                    String deptFlow = dept.get("deptFlow").getAsString();
                    for (JsonObject user : Backend.rows("users", "deptFlow", deptFlow)) {
                        String userName = user.get("userName").getAsString();
                        if (!user.get("roles").toString().contains("\"Teacher\"") || !userName.contains(teaName)) {
                            continue;
                        }
                        List<Integer> scores = new ArrayList<>();
                        JsonArray gradeList = new JsonArray();
                        for (JsonObject grade : Backend.rows("grades", "gradeType", "TeacherGrade", "deptFlow", deptFlow,
                                "teacherFlow", user.get("userFlow").getAsString())) {
                            JsonObject row = new JsonObject();
                            row.addProperty("recFlow", grade.get("recFlow").getAsString());
                            row.addProperty("docName", userName(grade.get("doctorFlow").getAsString()));
                            scores.add(score(grade));
                            row.addProperty("gradeScore", String.valueOf(score(grade)));
                            gradeList.add(row);
                        }
                        JsonObject teacher = new JsonObject();
                        teacher.addProperty("userName", userName);
                        teacher.addProperty("avg", average(scores));
                        teacher.add("gradeList", gradeList);
                        teachers.add(teacher);
                    }
                }
                return Backend.page(Backend.ok(), "datas", teachers, params);
            }
        });
        routes.put("/kzr/gradeDetail", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject grade = Backend.find("grades", "recFlow", params.get("recFlow"), "gradeType", params.get("gradeType"));
                if (grade == null) {
                    return Backend.fail("评价不存在");
                }
                return evaluation(grade, params.get("gradeType"));
            }
        });
        routes.put("/kzr/deptGrade", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> grades = Backend.rows("grades", "gradeType", "DeptGrade", "deptFlow", params.get("deptFlow"));
                List<Integer> totals = new ArrayList<>();
                for (JsonObject grade : grades) {
                    totals.add(score(grade));
                }
                int allScore = 0;
                JsonArray titles = new JsonArray();
                for (JsonObject input : Backend.rows("gradeInputs", "gradeType", "DeptGrade")) {
                    int titleScore = 0;
                    JsonArray items = new JsonArray();
                    for (JsonElement element : input.getAsJsonArray("items")) {
                        JsonObject item = element.getAsJsonObject();
                        String inputId = item.get("inputId").getAsString();
                        List<Integer> scores = new ArrayList<>();
                        for (JsonObject grade : grades) {
                            for (JsonElement value : grade.getAsJsonArray("values")) {
                                if (inputId.equals(value.getAsJsonObject().get("inputId").getAsString())) {
                                    scores.add(value.getAsJsonObject().get("value").getAsInt());
                                }
                            }
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("label", item.get("lable").getAsString());
                        row.addProperty("score", item.get("score").getAsString());
                        row.addProperty("evlScore", average(scores));
                        items.add(row);
                        titleScore += item.get("score").getAsInt();
                    }
                    JsonObject title = new JsonObject();
                    title.addProperty("label", input.get("lable").getAsString());
                    title.addProperty("score", String.valueOf(titleScore));
                    title.add("items", items);
                    titles.add(title);
                    allScore += titleScore;
                }
                JsonObject answer = Backend.ok();
                answer.addProperty("allScore", String.valueOf(allScore));
                answer.addProperty("totalScore", average(totals));
                answer.add("titles", titles);
                return answer;
            }
        });
        routes.put("/kzr/deptGradeList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<Integer> scores = new ArrayList<>();
                JsonArray gradeList = new JsonArray();
                for (JsonObject grade : Backend.rows("grades", "gradeType", "DeptGrade", "deptFlow", params.get("deptFlow"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("recFlow", grade.get("recFlow").getAsString());
                    row.addProperty("docName", userName(grade.get("doctorFlow").getAsString()));
                    row.addProperty("gradeScore", String.valueOf(score(grade)));
                    scores.add(score(grade));
                    gradeList.add(row);
                }
                JsonObject dept = new JsonObject();
                dept.addProperty("userName", Backend.find("depts", "deptFlow", params.get("deptFlow")).get("deptName").getAsString());
                dept.addProperty("avg", average(scores));
                dept.add("gradeList", gradeList);
                List<JsonObject> datas = new ArrayList<>();
                datas.add(dept);
                return Backend.page(Backend.ok(), "datas", datas, params);
            }
        });
        routes.put("/kzr/evalStudentList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> students = new ArrayList<>();
                for (JsonObject dept : Backend.rows("depts", "deptHeadFlow", params.get("userFlow"))) {
                    for (JsonObject rotation : Backend.rows("rotations", "deptFlow", dept.get("deptFlow").getAsString())) {
                        String processFlow = rotation.get("processFlow").getAsString();
                        JsonObject doctor = Backend.find("users", "userFlow", rotation.get("doctorFlow").getAsString());
                        if (processFlow.isEmpty() || !doctor.get("userName").getAsString().contains(params.get("seachStr"))) {
                            continue;
                        }
                        JsonArray evals = new JsonArray();
                        for (JsonObject eval : Backend.rows("monthEvals", "processFlow", processFlow)) {
                            JsonObject row = eval.deepCopy();
                            row.addProperty("statusName", eval.getAsJsonArray("values").size() == 0 ? "待考评" : "已考评");
                            evals.add(row);
                        }
                        JsonObject student = new JsonObject();
                        student.addProperty("docFlow", doctor.get("userFlow").getAsString());
                        student.addProperty("userName", doctor.get("userName").getAsString());
                        student.addProperty("sessionNumber", doctor.get("sessionNumber").getAsString());
                        student.addProperty("speName", doctor.get("trainingSpeName").getAsString());
                        student.addProperty("teacherUserName", userName(rotation.get("teacherFlow").getAsString()));
                        student.add("evals", evals);
                        students.add(student);
                    }
                }
                return Backend.page(Backend.ok(), "datas", students, params);
            }
        });
        routes.put("/kzr/showMonthEval", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject eval = Backend.find("monthEvals", "recordFlow", params.get("recordFlow"));
                if (eval == null) {
                    return Backend.fail("考评不存在");
                }
                JsonObject answer = evaluation(eval, "MonthEval");
                for (String key : new String[]{"attendance", "leave", "absenteeism", "evalContent"}) {
                    answer.add(key, eval.get(key));
                }
                answer.addProperty("haveForm", "Y");
                return answer;
            }
        });
        routes.put("/kzr/ownerInfo", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject user = Backend.find("users", "userFlow", params.get("userFlow"));
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                JsonObject userInfo = user.deepCopy();
                userInfo.add("userSexName", user.get("userSex"));
                userInfo.add("deptName", Backend.find("depts", "deptFlow", user.get("deptFlow").getAsString()).get("deptName"));
                JsonObject answer = Backend.ok();
                answer.add("userInfo", userInfo);
                answer.add("roles", user.get("roles"));
                return answer;
            }
        });
        routes.put("/kzr/saveOwnerInfo", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject user = Backend.find("users", "userFlow", params.get("userFlow"));
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                for (String key : new String[]{"userName", "userSex", "userPhone", "idNo", "userEmail", "certificateId"}) {
                    if (params.containsKey(key)) {
                        user.addProperty(key, params.get(key));
                    }
                }
                return Backend.ok();
            }
        });
    }

    /** One filled form (a rating or a monthly evaluation): its form's inputs, its values and their sum. */
    private static JsonObject evaluation(JsonObject record, String gradeType) {
        JsonArray inputs = new JsonArray();
        for (JsonObject input : Backend.rows("gradeInputs", "gradeType", gradeType)) {
            inputs.add(input);
        }
        JsonObject answer = Backend.ok();
        answer.add("inputs", inputs);
        answer.add("values", record.get("values"));
        answer.addProperty("evalScore", String.valueOf(score(record)));
        return answer;
    }

    private static int score(JsonObject record) {
        int sum = 0;
        for (JsonElement value : record.getAsJsonArray("values")) {
            sum += value.getAsJsonObject().get("value").getAsInt();
        }
        return sum;
    }

    private static String average(List<Integer> scores) {
        int sum = 0;
        for (int score : scores) {
            sum += score;
        }
        return scores.isEmpty() ? "0" : String.valueOf(Math.round(sum * 10.0 / scores.size()) / 10.0);
    }

    private static String userName(String userFlow) {
        JsonObject user = Backend.find("users", "userFlow", userFlow);
        return user == null ? "" : user.get("userName").getAsString();
    }
}
