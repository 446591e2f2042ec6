/*
 * Abstract base holding a settable url. f defaults to POST, and subclasses must supply the
 * JSONObject from d and the string from e.
 */
package com.umeng.a.a;

import java.util.Map;

import org.json.JSONObject;

public abstract class d {
    public static String POST="POST";
    public static String GET="GET";

    protected  String f(){
        return POST;
    }

    protected String url;

    public d(String url){
        this.url=url;
    }

    public void b(String url) {
        this.url = url;
    }

    public String j() {
        return url;
    }


    public abstract JSONObject d();

    public abstract String e();

    /**
     * b and c return null unless a subclass overrides them to supply a map of values or of named
     * byte payloads.
     */
    public Map<String, Object> b(){
        return null;
    }


     public  Map<String, NamedData> c() {
         return null;
     }


    /**
     * Pairs a name with bytes, storing the array as given.
     */
    public static class NamedData{
        String name;
        byte[] data;
        public NamedData(String name,byte[] data){
            this.name=name;
            this.data=data;
        }
    }
}
