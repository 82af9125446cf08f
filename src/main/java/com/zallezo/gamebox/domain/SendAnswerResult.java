package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.sendAndswer, NetWork.sendReply; the tree reads none of its members.
 */
public class SendAnswerResult {
}
