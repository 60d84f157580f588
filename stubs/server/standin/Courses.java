/*
 * Stand-in for the app's back end: the courses a student has chosen (+/v2/userLogin/getSelectCourse,
 * +/v1/userLogin/getSelectCourse), answered from data/courses.json in the forms of StudyCenterBean
 * and SpecialsBean.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Courses {
    private final Data data;

    Courses(Data data) {
        this.data = data;
    }

    void register(Backend b) {
        b.gateway("+/v2/userLogin/getSelectCourse", this::selectCourseGrouped);
        b.gateway("+/v1/userLogin/getSelectCourse", this::selectCoursePaged);
    }

    List<JsonObject> coursesOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.arr(data.courses, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Data.listHas(c, "students", uid)) out.add(c);
        }
        return out;
    }

    JsonObject course(String courseId) {
        for (JsonElement e : Data.arr(data.courses, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Data.str(c, "courseId").equals(courseId)) return c;
        }
        return null;
    }

    /** The user's courses grouped by exam type: {courseInfoList:[{eduTypeName, courseList}]}. */
    private JsonObject selectCourseGrouped(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject course : coursesOf(uid)) {
            JsonObject item = new JsonObject();
            item.addProperty("courseId", Data.str(course, "courseId"));
            item.addProperty("courseName", Data.str(course, "courseName"));
            groups.computeIfAbsent(Data.str(course, "eduTypeName"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("eduTypeName", g.getKey());
            group.add("courseList", g.getValue());
            list.add(group);
        }
        JsonObject r = new JsonObject();
        r.add("courseInfoList", list);
        return Gateway.ok(r);
    }

    /** One page (startIndex..endIndex, from 1) of the user's courses: {adsMapList:[...]}. */
    private JsonObject selectCoursePaged(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        List<JsonObject> mine = coursesOf(uid);
        int start = Math.max(1, Data.num(c.params, "startIndex", 1));
        int end = Data.num(c.params, "endIndex", start + 19);
        JsonArray page = new JsonArray();
        for (int i = start; i <= end && i <= mine.size(); i++) {
            JsonObject course = mine.get(i - 1);
            JsonObject item = new JsonObject();
            item.addProperty("courseid", Data.str(course, "courseId"));
            item.addProperty("courseName", Data.str(course, "courseName"));
            item.addProperty("eduTypeName", Data.str(course, "eduTypeName"));
            item.addProperty("imgUrl", Data.str(course, "imgUrl"));
            page.add(item);
        }
        JsonObject r = new JsonObject();
        r.add("adsMapList", page);
        r.addProperty("total", mine.size());
        return Gateway.ok(r);
    }
}
