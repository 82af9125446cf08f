package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallMakeScoreUrl.
 */
public class MallTaskResult {
}
