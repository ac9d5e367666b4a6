package com.yc.clearclearhappy.model;

/** The report server's addresses; the base points at its stand-in on this machine. */
public class URLUtil {
    /**
     * Every address is this base plus a path. The base ends with a slash, so the paths need none.
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/";
    public static final String URL_LOOK = BASE_URL + "user/look";
    public static final String URL_COMPANY = BASE_URL + "user/company";
    public static final String URL_BAOBIAO = BASE_URL + "report/baobiao";
    public static final String URL_SHU_JU = BASE_URL + "report/shuju";
}
