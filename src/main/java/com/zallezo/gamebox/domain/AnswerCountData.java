package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getAnaswerCount.
 */
public class AnswerCountData {
}
