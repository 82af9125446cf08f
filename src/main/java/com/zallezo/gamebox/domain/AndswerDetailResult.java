package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getAnswerDetailLog.
 */
public class AndswerDetailResult {
}
