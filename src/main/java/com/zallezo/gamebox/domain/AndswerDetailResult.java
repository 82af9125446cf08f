package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getAnswerDetailLog; the tree reads none of its members.
 */
public class AndswerDetailResult {
}
