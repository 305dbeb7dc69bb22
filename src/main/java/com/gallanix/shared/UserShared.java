/*
 * Keeps the logged-in user's profile JSON, a login flag and the user id in one private preferences
 * file. setLogin and setUserData write independently, and logout clears all three together.
 */
package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gallanix.model.User;

public class UserShared {

    public static final String PREFS_NAME = "PREF-USER";

    public final static String DATA = "DATA";
    public final static String ISLOGIN = "islogin";
    public final static String ID = "UID";

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public UserShared(Context context) {

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

     public void setUserData(JsonObject json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(DATA,body );
        editor.commit();
    }

    public User getUserData() {
        // Returns null before setUserData has stored anything, because Gson gets empty input.
        return  new Gson().fromJson(settings.getString(DATA,""), User.class);

    }

    public void setLogin(boolean loggedIn,int userId) {
        editor.putBoolean(ISLOGIN,loggedIn );
        // The flag and the id go into one commit, so they are saved together.
        editor.putInt(ID,userId);
        editor.commit();
    }

    public boolean isLogin() {
        return settings.getBoolean(ISLOGIN,false);
    }

    public int getUid() {
        // Returns 0 when no id has been stored, for example after logout.
        return settings.getInt(ID,0);
    }

    public void logout() {
        // Clears the profile, the login flag and the id, so isLogin then returns false.
        editor.clear();
        editor.commit();
    }
}
