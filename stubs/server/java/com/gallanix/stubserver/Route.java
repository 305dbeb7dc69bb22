// Stand-in for the school's web API, for local runs and tests: one API path's handler.
package com.gallanix.stubserver;

import com.google.gson.JsonObject;

public interface Route {
    Reply handle(Request request, JsonObject db);
}
