/*
 * Contract for delivering a status string together with a map of string results.
 */
package app.callback;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(String status, HashMap<String, String> data);
}
