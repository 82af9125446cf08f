package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallDetailUrl.
 */
public class MallDetialResult {
}
