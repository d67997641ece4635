package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object that writes itself as JSON (read back by its JSONObject constructor).
 */
public interface JsonSerializable {
    JSONObject toJson() throws JSONException;
}
