/*
 * Empty package-private class that declares no fields or methods.
 */
package im.best.common.util.heartbeat;

class HeartBeatPlaceholder {

}
