// Stand-in for the SMS verification service's callback (cn.smssdk.EventHandler), which no
// registry serves. SMSSDK calls afterEvent on each registered handler: event 2 is "code sent",
// result -1 is success.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
