package backend;

// Stand-in for the student's backend paths of rotation departments, training records, two-way evaluation,
// entrance education and the to-do list. Records are the rows of the table records that the teacher audits
// (auditId notAudit, Y passed, N returned), of the student's rotation (resultFlow) and a function (recType).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class StudentRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("/student/deptList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String statusId = search(params).get("statusId").getAsString();
                List<JsonObject> depts = new ArrayList<>();
                for (JsonObject rotation : Backend.rows("rotations", "doctorFlow", params.get("userFlow"), "statusId", statusId)) {
                    depts.add(dept(rotation));
                }
                return Backend.page(Backend.ok(), "depts", depts, params);
            }
        });
        routes.put("/student/deleteRotationDept", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.delete("rotations", "doctorFlow", params.get("userFlow"), "deptFlow", params.get("deptFlow"))
                        ? Backend.ok() : Backend.fail("科室不存在");
            }
        });
        routes.put("/student/standardDeptList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> depts = new ArrayList<>();
                for (JsonObject standard : Backend.rows("standardDepts")) {
                    JsonObject row = standard.deepCopy();
                    JsonArray schdepts = new JsonArray();
                    for (JsonObject rotation : Backend.rows("rotations", "doctorFlow", params.get("userFlow"),
                            "standardDeptFlow", standard.get("standardDeptFlow").getAsString())) {
                        schdepts.add(dept(rotation));
                    }
                    row.add("schdepts", schdepts);
                    depts.add(row);
                }
                return Backend.page(Backend.ok(), "depts", depts, params);
            }
        });
        routes.put("/schDeptList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.page(Backend.ok(), "depts", Backend.rows("depts"), params);
            }
        });
        routes.put("/teacherList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> teachers = new ArrayList<>();
                for (JsonObject user : Backend.rows("users", "deptFlow", params.get("deptFlow"))) {
                    if (user.getAsJsonArray("roles").toString().contains("Teacher")) {
                        JsonObject teacher = new JsonObject();
                        teacher.add("teacherFlow", user.get("userFlow"));
                        teacher.add("teacherName", user.get("userName"));
                        teachers.add(teacher);
                    }
                }
                return Backend.page(Backend.ok(), "teachers", teachers, params);
            }
        });
        routes.put("/headList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> heads = new ArrayList<>();
                JsonObject dept = Backend.find("depts", "deptFlow", params.get("deptFlow"));
                if (dept != null) {
                    JsonObject user = Backend.find("users", "userFlow", dept.get("deptHeadFlow").getAsString());
                    JsonObject head = new JsonObject();
                    head.add("deptHeadFlow", user.get("userFlow"));
                    head.add("deptHeadName", user.get("userName"));
                    head.add("deptHeadSex", user.get("userSex"));
                    heads.add(head);
                }
                return Backend.page(Backend.ok(), "heads", heads, params);
            }
        });
        routes.put("/student/addRotationDept", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                if (Backend.find("rotations", "doctorFlow", params.get("userFlow"), "deptFlow", params.get("schDeptFlow")) != null) {
                    return Backend.fail("该科室已在轮转计划中");
                }
                JsonObject rotation = new JsonObject();
                rotation.addProperty("resultFlow", UUID.randomUUID().toString());
                rotation.addProperty("processFlow", "");
                rotation.addProperty("doctorFlow", params.get("userFlow"));
                rotation.addProperty("standardDeptFlow", params.get("standardDeptFlow"));
                rotation.addProperty("statusId", "NotEntered");
                rotation.addProperty("startDate", "");
                rotation.addProperty("endDate", "");
                rotation.add("schMonth", Backend.find("standardDepts", "standardDeptFlow", params.get("standardDeptFlow")).get("schMonth"));
                rotation.addProperty("schScore", "");
                rotation.addProperty("progress", "0");
                Backend.data.getAsJsonArray("rotations").add(rotation);
                return modify(rotation, params);
            }
        });
        routes.put("/student/modRotationDept", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject rotation = Backend.find("rotations", "doctorFlow", params.get("userFlow"), "deptFlow", params.get("deptFlow"));
                return rotation == null ? Backend.fail("科室不存在") : modify(rotation, params);
            }
        });
        routes.put("/student/funcList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> funcs = new ArrayList<>();
                for (JsonObject func : Backend.rows("funcs")) {
                    if (func.has("funcTypeId")) {
                        int needed = 0, finished = 0;
                        for (JsonObject cata : catas(params, func.get("funcFlow").getAsString())) {
                            needed += cata.get("neededNum").getAsInt();
                            finished += Math.min(cata.get("finishedNum").getAsInt(), cata.get("neededNum").getAsInt());
                        }
                        JsonObject row = func.deepCopy();
                        row.addProperty("progress", String.valueOf(needed == 0 ? 0 : finished * 100 / needed));
                        funcs.add(row);
                    }
                }
                return Backend.page(Backend.ok(), "funcList", funcs, params);
            }
        });
        routes.put("/cataList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String join = search(params).get("join").getAsString();
                List<JsonObject> catas = new ArrayList<>();
                for (JsonObject cata : catas(params, params.get("funcFlow"))) {
                    int needed = cata.get("neededNum").getAsInt(), finished = cata.get("finishedNum").getAsInt(),
                            audited = cata.get("auditedNum").getAsInt();
                    if ("NotEntered".equals(join) ? finished < needed : "Score".equals(join) ? audited > 0 : finished > audited) {
                        catas.add(cata);
                    }
                }
                return Backend.page(Backend.ok(), "catagories", catas, params);
            }
        });
        routes.put("/dataList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject search = search(params);
                JsonElement join = search.remove("join");
                JsonObject func = Backend.find("funcs", "funcFlow", params.get("funcFlow"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject record : records(params, params.get("funcFlow"))) {
                    boolean match = params.get("cataFlow") == null || params.get("cataFlow").equals(record.get("cataFlow").getAsString());
                    match &= join == null || !"Y".equals(record.get("auditId").getAsString());
                    for (Map.Entry<String, JsonElement> filter : search.entrySet()) {
                        match &= filter.getKey().isEmpty() || record.has(filter.getKey())
                                && record.get(filter.getKey()).getAsString().contains(filter.getValue().getAsString());
                    }
                    if (match) {
                        rows.add(record);
                    }
                }
                JsonObject answer = Backend.ok();
                JsonArray head = new JsonArray();
                for (JsonElement input : func.getAsJsonArray("inputs")) {
                    JsonObject column = new JsonObject();
                    column.add("headId", input.getAsJsonObject().get("inputId"));
                    column.add("label", input.getAsJsonObject().get("label"));
                    head.add(column);
                }
                answer.add("head", head);
                answer.add("search", func.get("search"));
                for (JsonObject cata : catas(params, params.get("funcFlow"))) {
                    if ("dataInput1N".equals(params.get("funcTypeId")) || cata.get("cataFlow").getAsString().equals(params.get("cataFlow"))) {
                        answer.add("category", cata);
                    }
                }
                JsonObject action = new JsonObject();
                action.addProperty("add", "新增");
                answer.add("action", action);
                return Backend.page(answer, "datas", rows, params);
            }
        });
        routes.put("/viewData", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject record = record(params);
                boolean passed = record != null && "Y".equals(record.get("auditId").getAsString());
                JsonArray inputs = form(params).getAsJsonArray("inputs").deepCopy();
                for (JsonElement input : inputs) {
                    String inputId = input.getAsJsonObject().get("inputId").getAsString();
                    if (record != null && record.has(inputId)) {
                        input.getAsJsonObject().add("value", record.get(inputId));
                    }
                    input.getAsJsonObject().addProperty("readonly", passed);
                }
                JsonObject action = new JsonObject();
                action.addProperty("save", passed ? "" : "保存");
                action.addProperty("del", passed || record == null || params.containsKey("assessType") ? "" : "删除");
                JsonObject answer = Backend.ok();
                answer.add("action", action);
                answer.add("inputs", inputs);
                return answer;
            }
        });
        routes.put("/saveData", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject record = record(params);
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("dataFlow", UUID.randomUUID().toString());
                    record.add("recType", form(params).get("funcFlow"));
                    record.add("resultFlow", rotation(params).get("resultFlow"));
                    record.addProperty("cataFlow", params.get("cataFlow"));
                    Backend.data.getAsJsonArray("records").add(record);
                }
                record.addProperty("auditId", "notAudit");
                for (JsonElement input : form(params).getAsJsonArray("inputs")) {
                    String inputId = input.getAsJsonObject().get("inputId").getAsString();
                    record.addProperty(inputId, params.get(inputId));
                }
                return Backend.ok();
            }
        });
        routes.put("/delData", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                Backend.data.getAsJsonArray("records").remove(record(params));
                return Backend.ok();
            }
        });
        routes.put("/student/gradeDeptList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> depts = new ArrayList<>();
                for (JsonObject rotation : Backend.rows("rotations", "doctorFlow", params.get("userFlow"))) {
                    JsonObject row = dept(rotation);
                    for (String assessType : new String[]{"TeacherAssess", "DeptAssess"}) {
                        JsonObject assess = Backend.find("records", "resultFlow", rotation.get("resultFlow").getAsString(), "recType", assessType);
                        row.add(assessType.equals("TeacherAssess") ? "teacherScore" : "deptScore", assess == null ? null : assess.get("score"));
                    }
                    depts.add(row);
                }
                return Backend.page(Backend.ok(), "depts", depts, params);
            }
        });
        routes.put("/student/inProcessInfo", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject info = Backend.find("inProcessInfos", "deptFlow", params.get("deptFlow"));
                if (info == null) {
                    return Backend.fail("该科室暂未维护入科教育信息");
                }
                JsonObject answer = Backend.ok();
                answer.add("info", info);
                return answer;
            }
        });
        routes.put("/notice", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> notices = new ArrayList<>();
                for (JsonObject rotation : Backend.rows("rotations", "doctorFlow", params.get("userFlow"))) {
                    for (JsonObject record : Backend.rows("records", "resultFlow", rotation.get("resultFlow").getAsString(), "auditId", "N")) {
                        JsonObject func = Backend.find("funcs", "funcFlow", record.get("recType").getAsString());
                        if (func == null) {
                            continue;
                        }
                        String name = func.getAsJsonArray("inputs").get(0).getAsJsonObject().get("inputId").getAsString();
                        JsonObject notice = new JsonObject();
                        notice.add("deptFlow", rotation.get("deptFlow"));
                        notice.addProperty("deptName", Backend.deptName(rotation.get("deptFlow").getAsString()));
                        notice.add("funcFlow", func.get("funcFlow"));
                        notice.add("funcTypeId", func.get("funcTypeId"));
                        notice.add("dataFlow", record.get("dataFlow"));
                        notice.add("cataFlow", record.get("cataFlow"));
                        notice.addProperty("dataName", func.get("funcName").getAsString() + ":" + record.get(name).getAsString());
                        notice.addProperty("content", "带教老师已退回,请修改");
                        notices.add(notice);
                    }
                }
                return Backend.page(Backend.ok(), "noticeList", notices, params);
            }
        });
    }

    /** The searchData param as JSON, empty when missing. */
    private static JsonObject search(Map<String, String> params) {
        String searchData = params.get("searchData");
        return searchData == null || searchData.isEmpty() ? new JsonObject() : new JsonParser().parse(searchData).getAsJsonObject();
    }

    /** A rotation as the department lists show it: names joined in from depts, standardDepts and users. */
    private static JsonObject dept(JsonObject rotation) {
        JsonObject row = rotation.deepCopy();
        String deptFlow = rotation.get("deptFlow").getAsString();
        row.add("deptName", Backend.find("standardDepts", "standardDeptFlow", rotation.get("standardDeptFlow").getAsString()).get("standardDeptName"));
        row.add("standardDeptName", row.get("deptName"));
        row.addProperty("schDeptFlow", deptFlow);
        row.addProperty("schDeptName", Backend.deptName(deptFlow));
        row.addProperty("teacherName", Backend.userName(rotation.get("teacherFlow").getAsString()));
        row.addProperty("deptHeadName", Backend.userName(rotation.get("deptHeadFlow").getAsString()));
        row.add("realMonth", rotation.get("schMonth"));
        row.addProperty("statusDesc", Backend.statusDesc(rotation));
        return row;
    }

    /** Sets the department, teacher, head and dates ChargeActivity sends on a rotation. */
    private static JsonObject modify(JsonObject rotation, Map<String, String> params) {
        rotation.addProperty("deptFlow", params.get("schDeptFlow"));
        for (String key : new String[]{"teacherFlow", "deptHeadFlow", "schStartDate", "schEndDate"}) {
            rotation.addProperty(key, params.get(key));
        }
        return Backend.ok();
    }

    /** The user's rotation in the department. */
    private static JsonObject rotation(Map<String, String> params) {
        return Backend.find("rotations", "doctorFlow", params.get("userFlow"), "deptFlow", params.get("deptFlow"));
    }

    /** The user's records of one function (recType) in the department. */
    private static List<JsonObject> records(Map<String, String> params, String funcFlow) {
        return Backend.rows("records", "resultFlow", rotation(params).get("resultFlow").getAsString(), "recType", funcFlow);
    }

    /** The categories of a function with the user's counts of finished and audited records. */
    private static List<JsonObject> catas(Map<String, String> params, String funcFlow) {
        List<JsonObject> catas = new ArrayList<>();
        List<JsonObject> records = records(params, funcFlow);
        for (JsonObject cata : Backend.rows("catas", "funcFlow", funcFlow)) {
            int finished = 0, audited = 0;
            for (JsonObject record : records) {
                if (cata.get("cataFlow").equals(record.get("cataFlow"))) {
                    finished++;
                    audited += "Y".equals(record.get("auditId").getAsString()) ? 1 : 0;
                }
            }
            JsonObject row = cata.deepCopy();
            row.addProperty("finishedNum", finished);
            row.addProperty("auditedNum", audited);
            row.addProperty("progress", Math.min(100, finished * 100 / cata.get("neededNum").getAsInt()));
            catas.add(row);
        }
        return catas;
    }

    /** The form of a function or of an assessment (assessType). */
    private static JsonObject form(Map<String, String> params) {
        return Backend.find("funcs", "funcFlow", params.containsKey("assessType") ? params.get("assessType") : params.get("funcFlow"));
    }

    /** The record a form shows: the one with the dataFlow, or the user's assessment of the department. */
    private static JsonObject record(Map<String, String> params) {
        if (params.containsKey("assessType")) {
            return Backend.find("records", "resultFlow", rotation(params).get("resultFlow").getAsString(), "recType", params.get("assessType"));
        }
        return params.get("dataFlow") == null ? null : Backend.find("records", "dataFlow", params.get("dataFlow"));
    }
}
