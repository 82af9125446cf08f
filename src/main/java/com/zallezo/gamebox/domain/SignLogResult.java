package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getSignLogUrl; the tree reads none of its members.
 */
public class SignLogResult {
}
