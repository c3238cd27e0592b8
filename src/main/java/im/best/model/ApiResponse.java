/*
 * Holds a numeric status code and a message in two languages.
 */
package im.best.model;

public class ApiResponse {
    public int code;
    public String msg;
    public String msg_en;
}
