// Stand-in for Fast Android Networking's ANConstants: the error details an ANError carries.
package com.androidnetworking.common;

public final class ANConstants {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";
}
