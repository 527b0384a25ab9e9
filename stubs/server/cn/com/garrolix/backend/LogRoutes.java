// A stand-in for the app's server, written for this project, doing real work on its own state:
// the app's log upload (xrm.logging.LoggingService): POST {serverUrl}api with JSON {"Content": the
// text of one log file} -> E Data true, kept in State.logUploads; no Content -> HTTP 400.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Tenant;

import com.google.gson.JsonElement;

final class LogRoutes {

    private LogRoutes() {
    }

    /** The answer for a log path, or null when the request is not one. */
    static Resp route(Req r, Tenant t, State state) {
        if (!r.path.equalsIgnoreCase("/api")) return null;
        if (!r.method.equals("POST")) return Http.status(405, r.method + " is not allowed on " + r.fullPath + ".");
        JsonElement body = r.json();
        JsonElement content = body != null && body.isJsonObject() ? body.getAsJsonObject().get("Content") : null;
        if (content == null || !content.isJsonPrimitive()) return Http.status(400, "A log upload needs its Content.");
        synchronized (state) {
            state.logUploads.add(t.code + ": " + content.getAsString());
        }
        return Http.ok(true);
    }
}
