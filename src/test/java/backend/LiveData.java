package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

/**
 * The stand-in's data as the running server holds it, for tests: a Robolectric sandbox has its own
 * copy of Backend, while the server runs in the system class loader's copy (see Backend.start()).
 */
public class LiveData {

    /** Backend.find(table, keyValues) on a fresh copy of the live data. */
    public static JsonObject find(String table, String... keyValues) throws Exception {
        Field data = ClassLoader.getSystemClassLoader().loadClass(Backend.class.getName()).getDeclaredField("data");
        data.setAccessible(true);
        Backend.data = new JsonParser().parse(data.get(null).toString()).getAsJsonObject();
        return Backend.find(table, keyValues);
    }
}
