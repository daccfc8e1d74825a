package backend;

// Stand-in for the backend paths of the students' teaching activities: the lists, sign-up and its cancel,
// and the rating of an attended activity.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StudentActivityRoutes {

    static void register(Map<String, Route> routes) {
        // typeId isNew: activities not yet begun; isEval: begun ones the user signed up for. isCurrent=Y
        // filters by the department the user rotates in now, else by deptFlow.
        routes.put("/student/findActivityList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String userFlow = params.get("userFlow");
                String deptFlow = params.get("deptFlow");
                if ("Y".equals(params.get("isCurrent"))) {
                    deptFlow = Backend.find("rotations", "doctorFlow", userFlow, "statusId", "Entering").get("deptFlow").getAsString();
                }
                boolean isNew = "isNew".equals(params.get("typeId"));
                String today = Backend.data.get("today").getAsString();
                List<JsonObject> datas = new ArrayList<>();
                for (JsonObject activity : Backend.rows("activities", "deptFlow", deptFlow)) {
                    JsonObject result = Backend.find("activityResults", "userFlow", userFlow,
                            "activityFlow", activity.get("activityFlow").getAsString());
                    boolean begun = activity.get("startTime").getAsString().compareTo(today) < 0;
                    if (isNew == begun || !isNew && result == null) {
                        continue;
                    }
                    JsonObject row = activity.deepCopy();
                    String operId = "Regiest";
                    String operName = "报名";
                    if (result != null) {
                        row.add("resultFlow", result.get("resultFlow"));
                        if (result.get("siginTime").getAsString().isEmpty()) {
                            operId = "CannelRegiest";
                            operName = "取消报名";
                        } else if (isNew) {
                            operId = "IsScan";
                            operName = "已签到";
                        } else if (result.has("targets")) {
                            operId = "ShowEvaluate";
                            operName = "查看评价";
                        } else {
                            operId = "Evaluate";
                            operName = "评价";
                        }
                    }
                    row.addProperty("operId", operId);
                    row.addProperty("operName", operName);
                    datas.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("depts", Backend.data.get("depts"));
                return Backend.page(answer, "datas", datas, params);
            }
        });
        routes.put("/student/joinActivity", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                result(params.get("userFlow"), params.get("activityFlow"));
                return Backend.ok();
            }
        });
        routes.put("/student/cannelRegiest", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                Backend.delete("activityResults", "userFlow", params.get("userFlow"), "activityFlow", params.get("activityFlow"));
                return Backend.ok();
            }
        });
        // The rating form: the targets as rated, or every target at score 0 before rating.
        routes.put("/student/showDocEval", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject result = Backend.find("activityResults", "userFlow", params.get("userFlow"),
                        "resultFlow", params.get("resultFlow"));
                JsonArray datas = new JsonArray();
                for (JsonObject target : Backend.rows("activityTargets")) {
                    JsonObject row = target.deepCopy();
                    row.addProperty("evalScore", "0");
                    datas.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("datas", result.has("targets") ? result.get("targets") : datas);
                return answer;
            }
        });
        // evals: the form's targets as a JSON array, each with its evalScore; the mean is kept as evalScore.
        routes.put("/student/saveEvalInfo", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject result = Backend.find("activityResults", "userFlow", params.get("userFlow"),
                        "resultFlow", params.get("resultFlow"));
                JsonArray targets = new JsonParser().parse(params.get("evals")).getAsJsonArray();
                float sum = 0;
                for (JsonElement target : targets) {
                    sum += target.getAsJsonObject().get("evalScore").getAsFloat();
                }
                result.add("targets", targets);
                result.addProperty("evalScore", String.valueOf(sum / targets.size()));
                return Backend.ok();
            }
        });
    }

    /** The user's record for the activity, added (signed up, not signed in) when there is none. */
    static JsonObject result(String userFlow, String activityFlow) {
        JsonObject result = Backend.find("activityResults", "userFlow", userFlow, "activityFlow", activityFlow);
        if (result == null) {
            result = new JsonObject();
            result.addProperty("resultFlow", activityFlow + userFlow);
            result.addProperty("activityFlow", activityFlow);
            result.addProperty("userFlow", userFlow);
            result.addProperty("regiestTime", Backend.data.get("today").getAsString());
            result.addProperty("siginTime", "");
            result.addProperty("siginTime2", "");
            result.addProperty("isEffective", "N");
            Backend.data.getAsJsonArray("activityResults").add(result);
        }
        return result;
    }
}
