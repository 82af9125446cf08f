package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.sendAndswer, NetWork.sendReply.
 */
public class SendAnswerResult {
}
