package backend;

// Stand-in for one endpoint of the app's backend: computes the JSON answer from the request's params.

import com.google.gson.JsonObject;

import java.util.Map;

public interface Route {
    JsonObject answer(Map<String, String> params);
}
