package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static int getInt(JSONObject jsonObject, String key, int defEmptyValue){
        int val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getInt(key);
            }
        }catch (Exception e){

        }

        return val;
    }


    public static long getLong(JSONObject jsonObject, String key, long defEmptyValue){
        long val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getLong(key);
            }
        }catch (Exception e){

        }

        return val;
    }


    public static String getString(JSONObject jsonObject, String key, String defEmptyValue){
        String val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getString(key);
            }
        }catch (Exception e){

        }

        return val;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defEmptyValue){
        boolean val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getBoolean(key);
            }
        }catch (Exception e){

        }

        return val;
    }

    public static double getDouble(JSONObject jsonObject, String key, double defEmptyValue){
        double val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getDouble(key);
            }
        }catch (Exception e){

        }

        return val;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defEmptyValue){
        JSONObject val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getJSONObject(key);
            }
        }catch (Exception e){

        }

        return val;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defEmptyValue){
        JSONArray val = defEmptyValue;
        try {
            if (jsonObject.has(key)){
                val = jsonObject.getJSONArray(key);
            }
        }catch (Exception e){

        }

        return val;
    }


}
