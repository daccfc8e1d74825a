package backend;

// Stand-in for the teacher's review paths: the student list, the audit of registry records, and the four
// assessment forms (exit summary, exit assessment, DOPS, Mini-CEX), kept in the tables recTypes and records.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class TeacherRoutes {
    /** Each form's recType and the prefix of its fields in the student list. */
    private static final String[][] FORMS = {{"AfterSummary", "afterSum"}, {"AfterEvaluation", "afterEva"},
            {"DOPS", "dops"}, {"Mini_CEX", "miniCex"}};
    /** The params of saveData that name the form; every other param is a field of it. */
    private static final List<String> KEYS = Arrays.asList("userFlow", "recTypeId", "recFlow", "resultFlow");

    static void register(Map<String, Route> routes) {
        routes.put("/teacher/studentList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                if ("dayAttend".equals(params.get("dataType"))) {
                    return TeacherAttendanceRoutes.rotations(params);
                }
                if (Backend.find("users", "userFlow", params.get("userFlow")) == null) {
                    return Backend.fail("用户不存在");
                }
                List<JsonObject> doctors = new ArrayList<>();
                for (JsonObject rotation : Backend.rows("rotations", "teacherFlow", params.get("userFlow"))) {
                    JsonObject user = Backend.find("users", "userFlow", rotation.get("doctorFlow").getAsString());
                    if (!user.get("userName").getAsString().contains(params.get("studentName"))) {
                        continue;
                    }
                    JsonObject doctor = new JsonObject();
                    doctor.add("doctorFlow", user.get("userFlow"));
                    doctor.add("doctorName", user.get("userName"));
                    for (String key : new String[]{"processFlow", "resultFlow", "statusId", "schStartDate", "schEndDate"}) {
                        doctor.add(key, rotation.get(key));
                    }
                    doctor.addProperty("statusDesc", Backend.statusDesc(rotation));
                    doctor.add("score", rotation.get("schScore"));
                    for (String[] form : FORMS) {
                        JsonObject record = Backend.find("records", "resultFlow", rotation.get("resultFlow").getAsString(), "recType", form[0]);
                        doctor.addProperty(form[1] + "RecFlow", record == null ? "" : record.get("dataFlow").getAsString());
                        doctor.addProperty(form[1] + "StatusId", record == null ? "notSumbit" : record.get("auditId").getAsString());
                    }
                    doctors.add(doctor);
                }
                JsonArray recTypeList = new JsonArray();
                for (JsonObject type : Backend.rows("recTypes")) {
                    JsonObject recType = new JsonObject();
                    recType.add("id", type.get("recTypeId"));
                    recType.add("name", type.get("recTypeName"));
                    recTypeList.add(recType);
                }
                JsonObject answer = Backend.page(Backend.ok(), "doctorList", doctors, params);
                answer.add("recTypeList", recTypeList);
                return answer;
            }
        });
        routes.put("/teacher/dataNoAudit", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonArray datas = new JsonArray();
                for (JsonObject type : Backend.rows("recTypes", "dataType", params.get("dataType"))) {
                    String recType = type.get("recTypeId").getAsString();
                    JsonObject data = new JsonObject();
                    data.addProperty("recTypeId", recType);
                    data.add("recTypeName", type.get("recTypeName"));
                    data.addProperty("notAuditNum", String.valueOf(Backend.rows("records", "resultFlow", params.get("resultFlow"),
                            "recType", recType, "auditId", "notAudit").size()));
                    datas.add(data);
                }
                JsonObject answer = Backend.ok();
                answer.add("datas", datas);
                return answer;
            }
        });
        routes.put("/teacher/recDataList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> records = new ArrayList<>();
                int finished = 0;
                for (JsonObject record : Backend.rows("records", "resultFlow", params.get("resultFlow"), "recType", params.get("recType"))) {
                    String auditId = record.get("auditId").getAsString();
                    if ("Y".equals(auditId)) {
                        finished++;
                    }
                    if (!"Y".equals(params.get("biaoJi")) || "notAudit".equals(auditId)) {
                        records.add(record);
                    }
                }
                JsonObject type = Backend.find("recTypes", "recTypeId", params.get("recType"));
                JsonObject answer = Backend.ok();
                answer.add("head", type.get("head"));
                answer.add("reqNum", type.get("reqNum"));
                answer.addProperty("finishNum", String.valueOf(finished));
                return Backend.page(answer, "datas", records, params);
            }
        });
        routes.put("/teacher/batchAudit", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject rotation = Backend.find("rotations", "processFlow", params.get("processFlow"), "doctorFlow", params.get("docFlow"));
                List<JsonObject> records = rotation == null ? new ArrayList<JsonObject>() : Backend.rows("records",
                        "resultFlow", rotation.get("resultFlow").getAsString(), "recType", params.get("recType"), "auditId", "notAudit");
                if (records.isEmpty()) {
                    return Backend.fail("没有待审核的数据");
                }
                for (JsonObject record : records) {
                    record.addProperty("auditId", "Y");
                }
                JsonObject answer = Backend.ok();
                answer.addProperty("resultType", "审核通过" + records.size() + "条");
                return answer;
            }
        });
        routes.put("/teacher/resRecDeatil", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject record = Backend.find("records", "dataFlow", params.get("recFlow"));
                if (record == null) {
                    return Backend.fail("记录不存在");
                }
                JsonObject answer = Backend.ok();
                answer.add("auditId", record.get("auditId"));
                answer.add("values", record);
                return answer;
            }
        });
        routes.put("/teacher/oneAudit", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject record = Backend.find("records", "dataFlow", params.get("recFlow"));
                if (record == null) {
                    return Backend.fail("记录不存在");
                }
                record.addProperty("auditId", params.get("statusId"));
                return Backend.ok();
            }
        });
        routes.put("/teacher/viewFourTable", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject rotation = Backend.find("rotations", "resultFlow", params.get("resultFlow"));
                JsonObject type = Backend.find("recTypes", "recTypeId", params.get("recType"));
                if (rotation == null || type == null) {
                    return Backend.fail("表单不存在");
                }
                JsonObject record = Backend.find("records", "resultFlow", params.get("resultFlow"), "recType", params.get("recType"));
                JsonArray inputs = new JsonArray();
                JsonArray values = new JsonArray();
                for (JsonElement element : type.getAsJsonArray("inputs")) {
                    JsonObject input = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                    if (!element.isJsonObject()) {
                        input.add("inputId", element);
                    }
                    JsonElement value = record == null ? null : record.getAsJsonObject("values").get(input.get("inputId").getAsString());
                    JsonObject pair = new JsonObject();
                    pair.add("inputId", input.get("inputId"));
                    pair.add("value", value == null ? new JsonPrimitive("") : value);
                    inputs.add(input);
                    values.add(pair);
                }
                JsonObject answer = Backend.ok();
                // only the rotation's teacher may fill the form; anyone else sees it read-only
                if (params.get("userFlow").equals(rotation.get("teacherFlow").getAsString())) {
                    answer.add("action", new JsonObject());
                }
                answer.add("inputs", inputs);
                answer.add("values", values);
                return answer;
            }
        });
        routes.put("/teacher/saveData", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String resultFlow = params.get("resultFlow");
                String recType = params.get("recTypeId");
                if (Backend.find("rotations", "resultFlow", resultFlow) == null || Backend.find("recTypes", "recTypeId", recType) == null) {
                    return Backend.fail("表单不存在");
                }
                JsonObject record = Backend.find("records", "resultFlow", resultFlow, "recType", recType);
                if (record == null) {
                    JsonArray records = Backend.data.getAsJsonArray("records");
                    record = new JsonObject();
                    record.addProperty("dataFlow", "rec" + (records.size() + 1));
                    record.addProperty("recType", recType);
                    record.addProperty("resultFlow", resultFlow);
                    record.add("values", new JsonObject());
                    records.add(record);
                }
                record.addProperty("auditId", "Y");
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (!KEYS.contains(param.getKey())) {
                        record.getAsJsonObject("values").addProperty(param.getKey(), param.getValue());
                    }
                }
                return Backend.ok();
            }
        });
    }
}
