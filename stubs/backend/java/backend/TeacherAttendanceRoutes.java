package backend;

// Stand-in for the teacher's daily attendance audit paths: the teacher's students, their rotations (served
// by TeacherRoutes' /teacher/studentList), their attendance days (table "attendances"), changing one day and
// auditing all days of one type.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TeacherAttendanceRoutes {
    static void register(Map<String, Route> routes) {
        routes.put("/teacher/userList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> doctors = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (JsonObject rotation : Backend.rows("rotations", "teacherFlow", params.get("userFlow"))) {
                    String doctorFlow = rotation.get("doctorFlow").getAsString();
                    JsonObject user = Backend.find("users", "userFlow", doctorFlow);
                    String grade = params.get("sessionNumber");
                    if (seen.contains(doctorFlow) || !user.get("userName").getAsString().contains(params.get("studentName"))
                            || !grade.isEmpty() && !grade.equals(user.get("sessionNumber").getAsString())) {
                        continue;
                    }
                    seen.add(doctorFlow);
                    JsonObject doctor = new JsonObject();
                    doctor.addProperty("doctorFlow", doctorFlow);
                    doctor.add("doctorName", user.get("userName"));
                    doctor.add("sessionNumber", user.get("sessionNumber"));
                    doctor.add("trainingSpeName", user.get("trainingSpeName"));
                    doctor.addProperty("qty", Backend.rows("rotations", "teacherFlow", params.get("userFlow"), "doctorFlow", doctorFlow).size() + "");
                    doctors.add(doctor);
                }
                return Backend.page(Backend.ok(), "doctorList", doctors, params);
            }
        });
        routes.put("/teacher/dayAttendList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String resultFlow = params.get("schResultFlow");
                List<JsonObject> days = new ArrayList<>();
                for (JsonObject day : Backend.rows("attendances", "resultFlow", resultFlow, "attendType", params.get("attendType"))) {
                    JsonObject row = day.deepCopy();
                    JsonArray action = new JsonArray();
                    for (String type : new String[]{"1", "0", "-1"}) {
                        if ("N".equals(day.get("audited").getAsString()) && !type.equals(day.get("attendType").getAsString())) {
                            JsonObject choice = new JsonObject();
                            choice.addProperty("id", type);
                            action.add(choice);
                        }
                    }
                    row.add("action", action);
                    days.add(row);
                }
                JsonObject answer = Backend.page(Backend.ok(), "datas", days, params);
                answer.addProperty("allDataCount", Backend.rows("attendances", "resultFlow", resultFlow, "audited", "N").size());
                return answer;
            }
        });
        routes.put("/teacher/modifyAttendance", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject day = Backend.find("attendances", "attendanceFlow", params.get("attendanceFlow"), "doctorFlow", params.get("docFlow"));
                day.addProperty("attendType", params.get("attendType"));
                day.addProperty("remarks", params.get("remarks"));
                day.addProperty("audited", "Y");
                return Backend.ok();
            }
        });
        routes.put("/teacher/batchAttendAudit", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                for (JsonObject day : Backend.rows("attendances", "resultFlow", params.get("schResultFlow"), "attendType", params.get("attendType"))) {
                    day.addProperty("audited", "Y");
                }
                return Backend.ok();
            }
        });
    }

    /**
     * TeacherRoutes' /teacher/studentList for the attendance audit (dataType "dayAttend"): a student's
     * rotations under the teacher.
     */
    static JsonObject rotations(Map<String, String> params) {
        JsonArray datas = new JsonArray();
        for (JsonObject rotation : Backend.rows("rotations", "teacherFlow", params.get("userFlow"), "doctorFlow", params.get("doctorFlow"))) {
            JsonObject row = new JsonObject();
            row.add("docFlow", rotation.get("doctorFlow"));
            row.add("schResultFlow", rotation.get("resultFlow"));
            row.add("processFlow", rotation.get("processFlow"));
            row.add("schStartDate", rotation.get("schStartDate"));
            row.add("schEndDate", rotation.get("schEndDate"));
            row.addProperty("schDeptName", Backend.deptName(rotation.get("deptFlow").getAsString()));
            row.add("per", rotation.get("progress"));
            row.add("schScore", rotation.get("schScore"));
            row.addProperty("schStatus", Backend.statusDesc(rotation));
            datas.add(row);
        }
        JsonObject answer = Backend.ok();
        answer.add("datas", datas);
        return answer;
    }
}
