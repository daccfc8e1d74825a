package backend;

// Stand-in for one endpoint of the app's backend: computes the JSON answer from the request's params
// (a JSON string is served as an HTML page).

import com.google.gson.JsonElement;

import java.util.Map;

public interface Route {
    JsonElement answer(Map<String, String> params);
}
