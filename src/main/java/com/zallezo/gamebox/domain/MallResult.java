package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallUrl; the tree reads none of its members.
 */
public class MallResult {
}
