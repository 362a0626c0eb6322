/*
 * Generic response envelope: a numeric code, a typed data payload and a message, each mapped
 * through JsonName.
 */
package net.welrolor;

import json.JsonName;

public class ApiResponse<T> {
    @JsonName("")
    public long code;

    @JsonName("")
    public T data;

    @JsonName("")
    public String message;


}
