package backend;

// Stand-in for the teaching-activity paths of the teacher (/teacher/) and head (/kzr/) clients: the
// activities and their form, photos, registered and signed-in students, ratings and the effective mark.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TeacherActivityRoutes {

    static void register(Map<String, Route> routes) {
        put(routes, "activityList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String userFlow = params.get("userFlow");
                String yearMonth = params.containsKey("yearMonth") ? params.get("yearMonth") : "";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject activity : Backend.rows("activities")) {
                    // isOwner N (head): the activities of the departments the user heads; else the user's own
                    boolean listed = "N".equals(params.get("isOwner"))
                            ? Backend.find("depts", "deptFlow", Backend.text(activity, "deptFlow"), "deptHeadFlow", userFlow) != null
                            : Backend.text(activity, "speakerFlow").equals(userFlow);
                    if (listed && Backend.text(activity, "startTime").startsWith(yearMonth)) {
                        JsonObject row = activity.deepCopy();
                        row.addProperty("evalScore", activityScore(Backend.text(activity, "activityFlow")));
                        row.add("action", action("del", "删除"));
                        rows.add(row);
                    }
                }
                // the types of the form's select, with their count among the listed activities
                JsonArray types = new JsonArray();
                for (JsonElement option : Backend.find("activityForm", "inputId", "activityTypeName").getAsJsonArray("options")) {
                    String name = Backend.text(option.getAsJsonObject(), "optionId");
                    int qty = 0;
                    for (JsonObject row : rows) {
                        qty += Backend.text(row, "activityTypeName").equals(name) ? 1 : 0;
                    }
                    JsonObject type = new JsonObject();
                    type.addProperty("activityTypeId", name);
                    type.addProperty("activityTypeName", name);
                    type.addProperty("qty", String.valueOf(qty));
                    types.add(type);
                }
                JsonObject answer = Backend.ok();
                answer.add("codeType", Backend.data.get("activityCodeType"));
                answer.add("activityCodeTime", Backend.data.get("activityCodeTime"));
                answer.add("activityType", types);
                return Backend.page(answer, "datas", rows, params);
            }
        });
        put(routes, "delActivity", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.delete("activities", "activityFlow", params.get("activityFlow"))
                        ? Backend.ok() : Backend.fail("活动不存在");
            }
        });
        Route form = new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                // addActivity: an empty form; showActivity: the form holding the activity's values
                JsonObject activity = params.containsKey("activityFlow")
                        ? Backend.find("activities", "activityFlow", params.get("activityFlow")) : new JsonObject();
                if (activity == null) {
                    return Backend.fail("活动不存在");
                }
                JsonArray inputs = new JsonArray();
                for (JsonObject field : Backend.rows("activityForm")) {
                    JsonObject input = field.deepCopy();
                    input.add("value", activity.get(Backend.text(field, "inputId")));
                    inputs.add(input);
                }
                if (activity.has("activityFlow")) {
                    JsonObject images = new JsonObject();
                    images.addProperty("inputId", "imageList");
                    images.addProperty("label", "活动图片");
                    images.addProperty("inputType", "imageList");
                    images.addProperty("value", Backend.rows("activityImages", "activityFlow", Backend.text(activity, "activityFlow")).size() + "张");
                    inputs.add(images);
                }
                JsonObject action = new JsonObject();
                action.addProperty("save", "Y");
                action.addProperty("upload", "Y");
                JsonObject answer = Backend.ok();
                answer.add("action", action);
                answer.add("inputs", inputs);
                return answer;
            }
        };
        put(routes, "addActivity", form);
        put(routes, "showActivity", form);
        put(routes, "saveActivity", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String flow = params.get("activityFlow");
                JsonObject activity = Backend.find("activities", "activityFlow", flow);
                if (flow.isEmpty()) {
                    String userFlow = params.get("userFlow");
                    flow = "act" + System.currentTimeMillis();
                    activity = new JsonObject();
                    activity.addProperty("activityFlow", flow);
                    activity.addProperty("speakerFlow", userFlow);
                    JsonObject user = Backend.find("users", "userFlow", userFlow);
                    activity.add("userName", user.get("userName"));
                    activity.add("deptFlow", user.get("deptFlow"));
                    activity.addProperty("deptName", Backend.deptName(Backend.text(user, "deptFlow")));
                    activity.addProperty("qrCode1", "func://activityFlow=" + flow + "&scanType=1");
                    activity.addProperty("qrCode2", "func://activityFlow=" + flow + "&scanType=2");
                    Backend.data.getAsJsonArray("activities").add(activity);
                } else if (activity == null) {
                    return Backend.fail("活动不存在");
                }
                for (JsonObject field : Backend.rows("activityForm")) {
                    String id = Backend.text(field, "inputId");
                    if (params.containsKey(id)) {
                        activity.addProperty(id, params.get(id));
                    }
                }
                return Backend.ok();
            }
        });
        put(routes, "viewActivityImage", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonArray images = new JsonArray();
                for (JsonObject image : Backend.rows("activityImages", "activityFlow", params.get("activityFlow"))) {
                    JsonObject row = new JsonObject();
                    String url = "http://app.example/pdapp/res/hbres/activityImage?imageFlow=" + Backend.text(image, "imageFlow");
                    row.add("imageFlow", image.get("imageFlow"));
                    row.addProperty("imageUrl", url);
                    row.addProperty("thumbUrl", url);
                    images.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("images", images);
                return answer;
            }
        });
        put(routes, "addActivityImage", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                if (Backend.find("activities", "activityFlow", params.get("activityFlow")) == null) {
                    return Backend.fail("请先保存教学活动");
                }
                JsonObject image = new JsonObject();
                image.addProperty("imageFlow", "img" + System.currentTimeMillis());
                image.addProperty("activityFlow", params.get("activityFlow"));
                image.addProperty("fileName", params.get("fileName"));
                image.addProperty("data", params.get("uploadFileData"));
                Backend.data.getAsJsonArray("activityImages").add(image);
                return Backend.ok();
            }
        });
        // the head's photo screen deletes through the teacher path too
        routes.put("/teacher/deleteActivityImage", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.delete("activityImages", "activityFlow", params.get("activityFlow"), "imageFlow", params.get("imageFlow"))
                        ? Backend.ok() : Backend.fail("图片不存在");
            }
        });
        routes.put("/activityImage", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject image = Backend.find("activityImages", "imageFlow", params.get("imageFlow"));
                if (image == null) {
                    return Backend.fail("图片不存在");
                }
                return Backend.file(Backend.text(image, "data"), URLConnection.guessContentTypeFromName(Backend.text(image, "fileName")));
            }
        });
        put(routes, "activityStuList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                // typeId Y: every registered student; N: those signed in
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject result : results(params)) {
                    if ("Y".equals(params.get("typeId")) || !Backend.text(result, "siginTime").isEmpty()) {
                        rows.add(result);
                    }
                }
                return Backend.page(Backend.ok(), "datas", rows, params);
            }
        });
        put(routes, "activityEval", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                // per target, the mean score of the effective ratings
                JsonArray rows = new JsonArray();
                List<JsonObject> results = effective(params.get("activityFlow"));
                for (JsonObject target : Backend.rows("activityTargets")) {
                    double sum = 0;
                    int count = 0;
                    for (JsonObject result : results) {
                        for (JsonElement score : result.getAsJsonArray("targets")) {
                            if (Backend.text(score.getAsJsonObject(), "targetName").equals(Backend.text(target, "targetName"))) {
                                sum += score.getAsJsonObject().get("evalScore").getAsDouble();
                                count++;
                            }
                        }
                    }
                    JsonObject row = target.deepCopy();
                    row.addProperty("evalScore", String.format("%.1f", count == 0 ? 0 : sum / count));
                    rows.add(row);
                }
                JsonObject answer = Backend.ok();
                answer.add("datas", rows);
                return answer;
            }
        });
        put(routes, "activityEvalList", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject result : results(params)) {
                    if (result.has("targets")) {
                        result.add("action", action("effective", "认可"));
                        rows.add(result);
                    }
                }
                return Backend.page(Backend.ok(), "datas", rows, params);
            }
        });
        put(routes, "effectiveResult", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject result = Backend.find("activityResults", "activityFlow", params.get("activityFlow"),
                        "resultFlow", params.get("resultFlow"));
                if (result == null) {
                    return Backend.fail("评价不存在");
                }
                result.addProperty("isEffective", params.get("isEffective"));
                return Backend.ok();
            }
        });
    }

    /** The same route under the teacher's and the head's path. */
    private static void put(Map<String, Route> routes, String path, Route route) {
        routes.put("/teacher/" + path, route);
        routes.put("/kzr/" + path, route);
    }

    private static JsonArray action(String id, String name) {
        JsonObject action = new JsonObject();
        action.addProperty("id", id);
        action.addProperty("name", name);
        JsonArray actions = new JsonArray();
        actions.add(action);
        return actions;
    }

    /** The activity's effective ratings: results with target scores, marked effective. */
    private static List<JsonObject> effective(String activityFlow) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject result : Backend.rows("activityResults", "activityFlow", activityFlow, "isEffective", "Y")) {
            if (result.has("targets")) {
                rows.add(result);
            }
        }
        return rows;
    }

    /** An activity's score: the mean of its effective ratings. */
    private static String activityScore(String activityFlow) {
        double sum = 0;
        List<JsonObject> results = effective(activityFlow);
        for (JsonObject result : results) {
            sum += result.get("evalScore").getAsDouble();
        }
        return String.format("%.1f", results.isEmpty() ? 0 : sum / results.size());
    }

    /** The activity's students (copies) with their names, whose name holds searchStr. */
    private static List<JsonObject> results(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        String search = params.containsKey("searchStr") ? params.get("searchStr") : "";
        for (JsonObject result : Backend.rows("activityResults", "activityFlow", params.get("activityFlow"))) {
            JsonObject user = Backend.find("users", "userFlow", Backend.text(result, "userFlow"));
            if (Backend.text(user, "userName").contains(search)) {
                JsonObject row = result.deepCopy();
                row.add("userName", user.get("userName"));
                row.add("sessionNumber", user.get("sessionNumber"));
                row.add("speName", user.get("trainingSpeName"));
                rows.add(row);
            }
        }
        return rows;
    }
}
