package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getAndswerLog; the tree reads none of its members.
 */
public class AnswerLogResult {
}
