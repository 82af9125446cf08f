package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallMakeScoreUrl; the tree reads none of its members.
 */
public class MallTaskResult {
}
