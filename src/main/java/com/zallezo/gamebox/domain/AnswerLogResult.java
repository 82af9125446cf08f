package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getAndswerLog.
 */
public class AnswerLogResult {
}
