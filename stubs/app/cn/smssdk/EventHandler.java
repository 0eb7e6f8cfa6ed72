/*
 * STAND-IN for cn.smssdk.EventHandler of the Mob SMS verification-code SDK, which can't be had.
 * Receives the results of SMSSDK's requests; see SMSSDK.
 */
package cn.smssdk;

public class EventHandler {

	/**
	 * @param event  SMSSDK.EVENT_*
	 * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
	 * @param data   on an error, a Throwable whose message is JSON with "status" and "detail"
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
