/*
 * Registers handlers in the path-keyed route map for lectures, sign-ups, lecture ratings and QR
 * sign-in, and each handler reads and changes the shared arrays in Backend.data. The two lecture
 * lists split lectures by comparing lectureTrainDate with the "today" string as text. Lectures
 * dated today or later go to the new list, earlier ones to the history list. Each row is a deep
 * copy whose operId and operName come from the user's sign-up record. /qrCode splits codeInfo into
 * key=value pairs. For a known lecture it calls the /lectureRegist handler when no sign-up exists
 * and then sets isScan to Y. Otherwise it writes the formatted scan time on the activity result.
 */
package backend;

// Stand-in for the backend paths that the student, teacher and head clients share (lectures, notices, the
// QR sign-in ...).

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CommonRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("/getNewLectures", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String userFlow = params.get("userFlow");
                if (Backend.find("users", "userFlow", userFlow) == null) {
                    return Backend.fail("用户不存在");
                }
                String today = Backend.data.get("today").getAsString();
                List<JsonObject> lectures = new ArrayList<>();
                for (JsonObject lecture : Backend.rows("lectures")) {
                    if (lecture.get("lectureTrainDate").getAsString().compareTo(today) < 0) {
                        continue;
                    }
                    JsonObject row = lecture.deepCopy();
                    JsonObject regist = Backend.find("lectureRegists", "userFlow", userFlow,
                            "lectureFlow", lecture.get("lectureFlow").getAsString());
                    if (regist == null) {
                        row.addProperty("operId", "Regist");
                        row.addProperty("operName", "报名");
                    } else if ("Y".equals(regist.get("isScan").getAsString())) {
                        row.addProperty("operId", "IsSign");
                        row.addProperty("operName", "已签到");
                    } else {
                        row.addProperty("operId", "NoScan");
                        row.addProperty("operName", "取消报名");
                    }
                    lectures.add(row);
                }
                return Backend.page(Backend.ok(), "datas", lectures, params);
            }
        });
        routes.put("/getHistoryLectures", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String today = Backend.data.get("today").getAsString();
                List<JsonObject> lectures = new ArrayList<>();
                for (JsonObject regist : Backend.rows("lectureRegists", "userFlow", params.get("userFlow"))) {
                    JsonObject lecture = Backend.find("lectures", "lectureFlow", regist.get("lectureFlow").getAsString());
                    if (lecture.get("lectureTrainDate").getAsString().compareTo(today) >= 0) {
                        continue;
                    }
                    JsonObject row = lecture.deepCopy();
                    if (regist.has("evaContent")) {
                        row.addProperty("operId", "ShowLecture");
                        row.addProperty("operName", "查看评价");
                    } else if ("Y".equals(regist.get("isScan").getAsString())) {
                        row.addProperty("operId", "Evaluate");
                        row.addProperty("operName", "评价");
                    } else {
                        row.addProperty("operId", "NoScan");
                        row.addProperty("operName", "未签到");
                    }
                    lectures.add(row);
                }
                return Backend.page(Backend.ok(), "datas", lectures, params);
            }
        });
        routes.put("/lectureRegist", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String lectureFlow = params.get("lectureFlow");
                if (regist(params) != null) {
                    return Backend.fail("您已报名该讲座");
                }
                JsonObject regist = new JsonObject();
                regist.addProperty("lectureFlow", lectureFlow);
                regist.addProperty("userFlow", params.get("userFlow"));
                regist.addProperty("isScan", "N");
                Backend.data.getAsJsonArray("lectureRegists").add(regist);
                JsonObject lecture = Backend.find("lectures", "lectureFlow", lectureFlow);
                JsonObject answer = Backend.ok();
                answer.addProperty("msg", "请于" + lecture.get("lectureTrainDate").getAsString() + " "
                        + lecture.get("lectureStartTime").getAsString() + "到" + lecture.get("lectureTrainPlace").getAsString() + "参加讲座");
                return answer;
            }
        });
        routes.put("/lectureCannelRegist", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                Backend.data.getAsJsonArray("lectureRegists").remove(regist(params));
                return Backend.ok();
            }
        });
        routes.put("/evaluate", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject regist = regist(params);
                if (regist == null || !regist.has("evaContent")) {
                    return Backend.fail("暂无评价");
                }
                JsonObject answer = Backend.ok();
                answer.add("evaContent", regist.get("evaContent"));
                answer.add("evaScore", regist.get("evaScore"));
                return answer;
            }
        });
        routes.put("/saveEvaluate", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject regist = regist(params);
                if (regist == null || !"Y".equals(regist.get("isScan").getAsString())) {
                    return Backend.fail("未签到的讲座不能评价");
                }
                regist.addProperty("evaContent", params.get("evaContent"));
                regist.addProperty("evaScore", params.get("evaScore"));
                return Backend.ok();
            }
        });
        // A code holds key=value pairs joined by "&": lectureFlow for a lecture; activityFlow and
        // scanType (1 sign in, 2 sign out) for a teaching activity, whose list gives them as qrCode1 and
        // qrCode2. The scan signs the user in, signing up first where needed.
        routes.put("/qrCode", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                Map<String, String> code = new HashMap<>();
                for (String pair : params.get("codeInfo").split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    code.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
                String userFlow = params.get("userFlow");
                if (Backend.find("lectures", "lectureFlow", code.get("lectureFlow")) != null) {
                    params.put("lectureFlow", code.get("lectureFlow"));
                    if (regist(params) == null) {
                        routes.get("/lectureRegist").answer(params);
                    }
                    regist(params).addProperty("isScan", "Y");
                    return Backend.ok();
                }
                String activityFlow = code.get("activityFlow");
                if (Backend.find("activities", "activityFlow", activityFlow) == null) {
                    return Backend.fail("不是本系统的签到二维码");
                }
                String time = params.get("scanTime").replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:");
                StudentActivityRoutes.result(userFlow, activityFlow)
                        .addProperty("2".equals(code.get("scanType")) ? "siginTime2" : "siginTime", time);
                return Backend.ok();
            }
        });
    }

    /** The user's sign-up for the lecture named in the params, or null. */
    private static JsonObject regist(Map<String, String> params) {
        return Backend.find("lectureRegists", "userFlow", params.get("userFlow"), "lectureFlow", params.get("lectureFlow"));
    }
}
