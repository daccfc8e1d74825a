/*
 * Registers the head's /kzr/ handlers; several of them look up the teacher's and student's
 * handlers in the same map. The first two of those lookups happen during registration, so those
 * handlers must be registered first. The student lists work from the rotations of every department
 * whose deptHeadFlow is the user. showRegistryForm keeps an action only for a record the teacher
 * has audited (auditId Y) that has no headAuditStatusId, and only when the user is that rotation's
 * deptHeadFlow. saveRegistryForm first saves through the teacher's handler, then sets
 * headAuditStatusId to Y and writes the head's name as directorName. The rating lists average the
 * score of each rotation's rating record and round to one decimal, with "0" when there are none.
 */
package backend;

// Stand-in for the head client's /kzr/ paths: departments and their entrance education, the students of
// the head's departments, their records and exit forms (through the teacher's paths, where the head
// signs), the students' ratings of teachers and departments (their TeacherAssess and DeptAssess
// records), monthly student evaluations, the head's own profile.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HeadRoutes {
    /** The record kinds of a student's function list: recType, the records' recType, typeName. */
    private static final String[][] FUNCS = {{"mr", "CaseRegistry", "大病历"}, {"disease", "DiseaseRegistry", "病种"},
            {"skill", "SkillRegistry", "操作技能"}, {"operation", "OperationRegistry", "手术"},
            {"activity", "CampaignNoItemRegistry", "参加活动"}, {"dops", "DOPS", "临床操作技能评估量化表"},
            {"mini_cex", "Mini_CEX", "迷你临床演练评估量化表"}, {"afterEvaluation", "AfterEvaluation", "出科考核表"},
            {"afterSummary", "AfterSummary", "出科小结"}};

    static void register(final Map<String, Route> routes) {
        // the teacher's and the student's routes, registered before these, answer as they do
        routes.put("/kzr/resRecDeatil", routes.get("/teacher/resRecDeatil"));
        routes.put("/kzr/inProcessInfo", routes.get("/student/inProcessInfo"));
        routes.put("/kzr/studentList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return students(params, "datas");
            }
        });
        routes.put("/kzr/afterFormAudit", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return students(params, "dataList");
            }
        });
        routes.put("/kzr/funcList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject rotation = Backend.find("rotations", "processFlow", params.get("processFlow"), "doctorFlow", params.get("doctorFlow"));
                if (rotation == null) {
                    return Backend.fail("轮转不存在");
                }
                JsonArray funcLists = new JsonArray();
                for (String[] func : FUNCS) {
                    JsonObject record = Backend.find("records", "resultFlow", Backend.text(rotation, "resultFlow"), "recType", func[1]);
                    JsonObject row = new JsonObject();
                    row.addProperty("recType", func[0]);
                    row.addProperty("recTypeId", func[1]);
                    row.addProperty("typeName", func[2]);
                    row.add("resultFlow", rotation.get("resultFlow"));
                    row.add("recFlow", record == null ? null : record.get("dataFlow"));
                    row.addProperty("statusId", record == null ? "notAudit" : Backend.text(record, "auditId"));
                    row.add("headAuditStatusId", record == null ? null : record.get("headAuditStatusId"));
                    funcLists.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("funcLists", funcLists);
                return answer;
            }
        });
        routes.put("/kzr/resRecList", new Route() {
            @Override
            public JsonElement answer(Map<String, String> params) {
                Map<String, String> teacher = new HashMap<>(params);
                teacher.put("resultFlow", Backend.text(Backend.find("rotations", "processFlow", params.get("processFlow")), "resultFlow"));
                for (String[] func : FUNCS) {
                    if (func[0].equals(params.get("recType"))) {
                        teacher.put("recType", func[1]);
                    }
                }
                return routes.get("/teacher/recDataList").answer(teacher);
            }
        });
        // the head of the department may sign an exit form once its teacher has audited it
        routes.put("/kzr/showRegistryForm", new Route() {
            @Override
            public JsonElement answer(Map<String, String> params) {
                Map<String, String> teacher = new HashMap<>(params);
                teacher.put("recType", params.get("recTypeId"));
                JsonObject answer = routes.get("/teacher/viewFourTable").answer(teacher).getAsJsonObject();
                answer.remove("action");
                JsonObject record = Backend.find("records", "resultFlow", params.get("resultFlow"), "recType", params.get("recTypeId"), "auditId", "Y");
                if (record != null && !record.has("headAuditStatusId") && params.get("userFlow").equals(
                        Backend.text(Backend.find("rotations", "resultFlow", params.get("resultFlow")), "deptHeadFlow"))) {
                    answer.add("action", new JsonObject());
                }
                return answer;
            }
        });
        routes.put("/kzr/saveRegistryForm", new Route() {
            @Override
            public JsonElement answer(Map<String, String> params) {
                JsonElement answer = routes.get("/teacher/saveData").answer(params);
                JsonObject record = Backend.find("records", "resultFlow", params.get("resultFlow"), "recType", params.get("recTypeId"));
                if (record != null) {
                    record.addProperty("headAuditStatusId", "Y");
                    record.getAsJsonObject("values").addProperty("directorName", Backend.userName(params.get("userFlow")));
                }
                return answer;
            }
        });
        routes.put("/kzr/deptList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonArray depts = new JsonArray();
                for (JsonObject dept : Backend.rows("depts", "deptHeadFlow", params.get("userFlow"))) {
                    JsonObject row = dept.deepCopy();
                    row.addProperty("canShowInfo", Backend.find("inProcessInfos", "deptFlow", Backend.text(dept, "deptFlow")) == null ? "N" : "Y");
                    depts.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("depts", depts);
                return answer;
            }
        });
        routes.put("/kzr/teacherGradeList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> teachers = new ArrayList<>();
                for (JsonObject dept : Backend.rows("depts", "deptHeadFlow", params.get("userFlow"))) {
                    for (JsonObject user : Backend.rows("users", "deptFlow", Backend.text(dept, "deptFlow"))) {
                        if (user.get("roles").toString().contains("\"Teacher\"") && Backend.text(user, "userName").contains(params.get("teaName"))) {
                            teachers.add(grades(Backend.text(user, "userName"), "TeacherAssess",
                                    Backend.rows("rotations", "deptFlow", Backend.text(dept, "deptFlow"), "teacherFlow", Backend.text(user, "userFlow"))));
                        }
                    }
                }
                return Backend.page(Backend.ok(), "datas", teachers, params);
            }
        });
        routes.put("/kzr/deptGradeList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> datas = new ArrayList<>();
                datas.add(grades(Backend.deptName(params.get("deptFlow")), "DeptAssess",
                        Backend.rows("rotations", "deptFlow", params.get("deptFlow"))));
                return Backend.page(Backend.ok(), "datas", datas, params);
            }
        });
        routes.put("/kzr/gradeDetail", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject assess = Backend.find("records", "dataFlow", params.get("recFlow"));
                if (assess == null) {
                    return Backend.fail("评价不存在");
                }
                JsonObject answer = Backend.ok();
                answer.add("evalScore", assess.get("score"));
                answer.add("evalContent", assess.get("content"));
                return answer;
            }
        });
        // the students' ratings of the department: a score out of 100 each, and their average
        routes.put("/kzr/deptGrade", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject answer = Backend.ok();
                answer.addProperty("allScore", "100");
                answer.add("totalScore", grades("", "DeptAssess", Backend.rows("rotations", "deptFlow", params.get("deptFlow"))).get("avg"));
                answer.add("titles", new JsonArray());
                return answer;
            }
        });
        routes.put("/kzr/evalStudentList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> students = new ArrayList<>();
                for (JsonObject rotation : rotations(params.get("userFlow"))) {
                    JsonObject student = student(rotation);
                    if (Backend.text(rotation, "processFlow").isEmpty() || !Backend.text(student, "userName").contains(params.get("seachStr"))) {
                        continue;
                    }
                    JsonArray evals = new JsonArray();
                    for (JsonObject eval : Backend.rows("monthEvals", "processFlow", Backend.text(rotation, "processFlow"))) {
                        JsonObject row = eval.deepCopy();
                        row.addProperty("statusName", eval.getAsJsonArray("values").size() == 0 ? "待考评" : "已考评");
                        evals.add(row);
                    }
                    student.add("evals", evals);
                    students.add(student);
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
                int evalScore = 0;
                for (JsonElement value : eval.getAsJsonArray("values")) {
                    evalScore += value.getAsJsonObject().get("value").getAsInt();
                }
                JsonObject answer = Backend.ok();
                for (String key : new String[]{"attendance", "leave", "absenteeism", "evalContent", "values"}) {
                    answer.add(key, eval.get(key));
                }
                answer.add("inputs", Backend.data.get("monthEvalInputs"));
                answer.addProperty("evalScore", String.valueOf(evalScore));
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
                userInfo.addProperty("deptName", Backend.deptName(Backend.text(user, "deptFlow")));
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

    /**
     * A student list of the head's departments by typeId: rotating this month (monthCurrent), leaving
     * this month (monthSch), planned entry in yearMonth (waitSch), exit problems (errorSch), exit forms
     * to sign (cksh), all (allDoc); seachStr is a status (轮转中, 已出科, 未入科) or part of a name.
     */
    private static JsonObject students(Map<String, String> params, String key) {
        String type = params.get("typeId");
        String search = params.get("seachStr");
        String month = Backend.data.get("today").getAsString().substring(0, 7);
        String status = "轮转中".equals(search) ? "Entering" : "已出科".equals(search) ? "Exited" : "未入科".equals(search) ? "NotEntered" : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rotation : rotations(params.get("userFlow"))) {
            String start = Backend.text(rotation, "schStartDate");
            String end = Backend.text(rotation, "schEndDate");
            boolean pending = false;
            for (String form : new String[]{"AfterEvaluation", "AfterSummary"}) {
                JsonObject record = Backend.find("records", "resultFlow", Backend.text(rotation, "resultFlow"), "recType", form, "auditId", "Y");
                pending |= record != null && !record.has("headAuditStatusId");
            }
            JsonObject row = student(rotation);
            boolean match = "monthCurrent".equals(type) ? start.compareTo(month + "-31") <= 0 && end.compareTo(month) >= 0
                    : "monthSch".equals(type) ? end.startsWith(month)
                    : "waitSch".equals(type) ? "待入科".equals(Backend.text(row, "schStatus")) && start.startsWith(params.get("yearMonth"))
                    : "errorSch".equals(type) ? rotation.has("abnormalCause")
                    : !"cksh".equals(type) || pending;
            if (match && (status == null ? Backend.text(row, "userName").contains(search) : status.equals(Backend.text(rotation, "statusId")))) {
                rows.add(row);
            }
        }
        return Backend.page(Backend.ok(), key, rows, params);
    }

    /** The rotations in the departments the head leads. */
    private static List<JsonObject> rotations(String userFlow) {
        List<JsonObject> rotations = new ArrayList<>();
        for (JsonObject dept : Backend.rows("depts", "deptHeadFlow", userFlow)) {
            rotations.addAll(Backend.rows("rotations", "deptFlow", Backend.text(dept, "deptFlow")));
        }
        return rotations;
    }

    /** One rotation as a row of the head's student lists. */
    private static JsonObject student(JsonObject rotation) {
        JsonObject doctor = Backend.find("users", "userFlow", Backend.text(rotation, "doctorFlow"));
        JsonObject row = new JsonObject();
        for (String key : new String[]{"deptFlow", "processFlow", "resultFlow", "schStartDate", "schEndDate", "abnormalCause"}) {
            row.add(key, rotation.get(key));
        }
        row.add("docFlow", rotation.get("doctorFlow"));
        row.addProperty("deptName", Backend.deptName(Backend.text(rotation, "deptFlow")));
        row.add("userName", doctor.get("userName"));
        row.add("sessionNumber", doctor.get("sessionNumber"));
        row.add("speName", doctor.get("trainingSpeName"));
        row.addProperty("teacherUserName", Backend.userName(Backend.text(rotation, "teacherFlow")));
        String status = Backend.text(rotation, "statusId");
        row.addProperty("schStatus", "Entering".equals(status) ? "轮转中" : "Exited".equals(status) ? "已出科" : "待入科");
        return row;
    }

    /** The students' ratings (assessType records) of the rotations as a TeacherGradeListData row: name, average, ratings. */
    private static JsonObject grades(String userName, String assessType, List<JsonObject> rotations) {
        List<Double> scores = new ArrayList<>();
        JsonArray gradeList = new JsonArray();
        for (JsonObject rotation : rotations) {
            JsonObject assess = Backend.find("records", "resultFlow", Backend.text(rotation, "resultFlow"), "recType", assessType);
            if (assess != null) {
                JsonObject row = new JsonObject();
                row.add("recFlow", assess.get("dataFlow"));
                row.addProperty("docName", Backend.userName(Backend.text(rotation, "doctorFlow")));
                row.add("gradeScore", assess.get("score"));
                scores.add(assess.get("score").getAsDouble());
                gradeList.add(row);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userName", userName);
        row.addProperty("avg", average(scores));
        row.add("gradeList", gradeList);
        return row;
    }

    private static String average(List<Double> scores) {
        double sum = 0;
        for (double score : scores) {
            sum += score;
        }
        return scores.isEmpty() ? "0" : String.valueOf(Math.round(sum * 10 / scores.size()) / 10.0);
    }
}
