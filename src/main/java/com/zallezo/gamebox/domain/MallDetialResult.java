package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallDetailUrl; the tree reads none of its members.
 */
public class MallDetialResult {
}
