package com.umeng.a.a;

import java.util.Map;

import org.json.JSONObject;

public abstract class d {
    /**
     * This is not final, so f() returns whatever value it holds when called.
     */
    public static String g_3="POST";
    public static String h="GET";

    protected  String f(){
        return g_3;
    }

    protected String i_2;

    public d(String url){
        this.i_2=url;
    }

    public void b(String url) {
        this.i_2 = url;
    }

    public String j() {
        return i_2;
    }


    public abstract JSONObject d();

    public abstract String e();

    /**
     * Subclasses override these; by default they return null.
     */
    public Map<String, Object> b(){
        return null;
    }


     public  Map<String, a_2> c() {
         return null;
     }


    public static class a_2{
        String a;
        byte[] b;
        public a_2(String name,byte[] data){
            this.a=name;
            this.b=data;
        }
    }
}
