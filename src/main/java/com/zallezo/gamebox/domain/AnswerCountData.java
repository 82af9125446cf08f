package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getAnaswerCount; the tree reads none of its members.
 */
public class AnswerCountData {
}
