// Stand-in for the school's web API, for local runs and tests: the gallery/ paths. An added image is
// kept in the data as a data: URL, which the app's image loader shows as it is.
package com.gallanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

final class GalleryRoutes {
    private GalleryRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("gallery/getGallery", GalleryRoutes::list);
        server.route("gallery/addGallery", GalleryRoutes::add);
        server.route("gallery/deleteGallery", GalleryRoutes::delete);
    }

    /** The institute's images, newest first, each with the institute's name. */
    private static Reply list(Request request, JsonObject db) {
        JsonObject institute = Db.first(db, "institutes", "institute_id", request.param("institute_id"));
        if (institute == null) {
            return Reply.error(404, "Institute not found.");
        }
        JsonArray data = new JsonArray();
        List<JsonObject> images = Db.find(db, "gallery", "institute_id", Db.str(institute, "institute_id"));
        for (int i = images.size() - 1; i >= 0; i--) {
            JsonObject row = Db.pick(images.get(i), "gallery_id", "institute_id", "file");
            row.addProperty("institute_name", Db.str(institute, "institute_name"));
            data.add(row);
        }
        return Reply.ok(Db.success(null, data));
    }

    /** Adds the image sent as base64 in "image"; its type is read from the image's own first bytes. */
    private static Reply add(Request request, JsonObject db) {
        String instituteId = request.param("institute_id");
        if (Db.first(db, "institutes", "institute_id", instituteId) == null) {
            return Reply.error(404, "Institute not found.");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(request.param("image"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String type = imageType(bytes);
        if (type == null) {
            return Reply.error(400, "Please choose an image (PNG, JPEG, GIF or WebP).");
        }
        JsonObject record = new JsonObject();
        record.addProperty("gallery_id", String.valueOf(Db.nextId(db, "gallery", "gallery_id")));
        record.addProperty("institute_id", instituteId);
        record.addProperty("user_id", request.param("user_id"));
        record.addProperty("file", "data:" + type + ";base64," + Base64.getEncoder().encodeToString(bytes));
        Db.table(db, "gallery").add(record);
        return Reply.ok(Db.success("Image added to the gallery.", Db.pick(record, "gallery_id", "institute_id", "file")));
    }

    private static Reply delete(Request request, JsonObject db) {
        for (JsonObject image : Db.find(db, "gallery", "gallery_id", request.param("gallery_id"))) {
            if (Db.str(image, "institute_id").equals(request.param("institute_id"))) {
                Db.table(db, "gallery").remove(image);
                return Reply.ok(Db.success("Image deleted from the gallery.", null));
            }
        }
        return Reply.error(404, "Image not found.");
    }

    /** The MIME type of PNG, JPEG, GIF and WebP data by their signatures, else null. */
    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "image/jpeg";
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "image/gif";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        return null;
    }
}
