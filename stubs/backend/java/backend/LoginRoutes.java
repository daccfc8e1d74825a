/*
 * Registers login, home, advert and notice handlers in the route map. Login matches userCode and
 * userPasswd and answers with a deep copy of the user without userPasswd. The notice handlers are
 * registered once for each of the /student, /teacher and /kzr prefixes and filter by userFlow and
 * that prefix's roleId. Opening a notice's detail sets isRead to Y on the stored notice. The
 * teacher and head homes count the rotations in Entering and Exited status whose teacherFlow or
 * deptHeadFlow is the user.
 */
package backend;

// Stand-in for the backend paths of login, the three homes (student centre, teacher and head index,
// the exam-app advert) and the tips and system notices that every role reads.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LoginRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("/login", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject user = Backend.find("users", "userCode", params.get("userCode"),
                        "userPasswd", params.get("userPasswd"));
                return user == null ? Backend.fail("用户名或密码错误") : userInfo(user);
            }
        });
        routes.put("/student/userCenter", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject user = Backend.find("users", "userFlow", params.get("userFlow"));
                return user == null ? Backend.fail("用户不存在") : userInfo(user);
            }
        });
        routes.put("/teacher/index", index("teacherFlow"));
        routes.put("/kzr/index", index("deptHeadFlow"));
        routes.put("/appPushExam/getCfg", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject answer = Backend.ok();
                for (Map.Entry<String, JsonElement> field : Backend.data.getAsJsonObject("appPush").entrySet()) {
                    answer.add(field.getKey(), field.getValue());
                }
                return answer;
            }
        });
        routes.put("/appPushExam/push.png", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                return Backend.file(Backend.data.get("appPushImage").getAsString(), "image/png");
            }
        });
        routes.put("/getZhupeiNotices", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                List<JsonObject> notices = new ArrayList<>();
                for (JsonObject notice : Backend.rows("zpNotices")) {
                    if (notice.get("resNoticeTitle").getAsString().contains(params.get("noticeTitle"))) {
                        notices.add(notice);
                    }
                }
                return Backend.page(Backend.ok(), "datas", notices, params);
            }
        });
        routes.put("/zpNoticeDetail", new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                JsonObject notice = Backend.find("zpNotices", "recordFlow", params.get("recordFlow"));
                return notice == null ? Backend.fail("资讯不存在") : detail(notice);
            }
        });
        routes.put("/sysNoticePage", new Route() {
            @Override
            public JsonPrimitive answer(Map<String, String> params) {
                JsonObject notice = Backend.find("sysNotices", "recordFlow", params.get("recordFlow"));
                return new JsonPrimitive("<h3>" + notice.get("resNoticeTitle").getAsString() + "</h3><p>"
                        + notice.get("resNoticeContent").getAsString() + "</p>");
            }
        });
        String[][] roles = {{"/student", "Student"}, {"/teacher", "Teacher"}, {"/kzr", "Head"}};
        for (final String[] role : roles) {
            routes.put(role[0] + "/getSysNotice", new Route() {
                @Override
                public JsonObject answer(Map<String, String> params) {
                    return Backend.page(Backend.ok(), "datas",
                            Backend.rows("sysNotices", "userFlow", params.get("userFlow"), "roleId", role[1]), params);
                }
            });
            routes.put(role[0] + "/sysNoticeDetail", new Route() {
                @Override
                public JsonObject answer(Map<String, String> params) {
                    JsonObject notice = Backend.find("sysNotices", "recordFlow", params.get("infoFlow"),
                            "userFlow", params.get("userFlow"), "roleId", role[1]);
                    if (notice == null) {
                        return Backend.fail("通知不存在");
                    }
                    notice.addProperty("isRead", "Y");
                    JsonObject answer = detail(notice);
                    answer.addProperty("androidDetailUrl", "http://app.example/pdapp/res/hbres/sysNoticePage?recordFlow="
                            + notice.get("recordFlow").getAsString());
                    return answer;
                }
            });
        }
    }

    /** The user's row without the password, as userInfo. */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject userInfo = user.deepCopy();
        userInfo.remove("userPasswd");
        JsonObject answer = Backend.ok();
        answer.add("userInfo", userInfo);
        return answer;
    }

    /** A notice's title and content. */
    private static JsonObject detail(JsonObject notice) {
        JsonObject answer = Backend.ok();
        answer.add("title", notice.get("resNoticeTitle"));
        answer.add("content", notice.get("resNoticeContent"));
        return answer;
    }

    /** A home's counts: the user's students in rotation and exited, by the rotations' flow field. */
    private static Route index(final String flowField) {
        return new Route() {
            @Override
            public JsonObject answer(Map<String, String> params) {
                String userFlow = params.get("userFlow");
                JsonObject user = Backend.find("users", "userFlow", userFlow);
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                JsonObject answer = Backend.ok();
                answer.addProperty("isCurrent", String.valueOf(Backend.rows("rotations", flowField, userFlow, "statusId", "Entering").size()));
                answer.addProperty("isSch", String.valueOf(Backend.rows("rotations", flowField, userFlow, "statusId", "Exited").size()));
                answer.add("roles", user.get("roles"));
                return answer;
            }
        };
    }
}
