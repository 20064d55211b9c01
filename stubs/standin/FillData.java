/*
 * Stand-in helper (not the project's code): the fill data that the two ad-SDK stand-ins serve.
 * The system property "mobad.fill" names a JSON file: an object keyed by the SDK's code (position)
 * id, each value an object with the ad's fields ("title", "description", "imageUrl", "iconUrl",
 * and the optional fields each stand-in documents). The file is read at every load, so a run can
 * change it between loads. A code id that is absent has no fill.
 */
package standin;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FillData {
    public static final String PROPERTY = "mobad.fill";

    private FillData() {
    }

    /** The fill entry for a code id, or null when there is none. */
    public static JSONObject get(String codeId) {
        String path = System.getProperty(PROPERTY);
        if (path == null || codeId == null) {
            return null;
        }
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            return all.optJSONObject(codeId);
        } catch (Exception e) {
            return null;
        }
    }
}
