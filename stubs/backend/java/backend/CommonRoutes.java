package backend;

// Stand-in for the backend paths that the student, teacher and head clients share (lectures, notices ...).

import com.google.gson.JsonObject;

import java.util.ArrayList;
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
    }
}
